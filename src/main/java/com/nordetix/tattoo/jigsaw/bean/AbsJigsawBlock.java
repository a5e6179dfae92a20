/*
 * Holds one puzzle cell's image: it decodes and shrinks the image, keeps a gesture matrix, and
 * keeps an outline path moved by that matrix, so drawing and clipping follow moves, scales and
 * rotations. initBitmap or replace must run before any gesture call. Either one builds the matrix
 * helper from the subclass's source matrix, then builds the subclass's outline path and pushes it
 * through that matrix. onMove, onScale, scaleByCenter, onRotate and resetLocation each update the
 * helper and then re-transform the path. Subclasses supply the shape, hit test, decoding and
 * drawing. This class adds rounded-corner image drawing, border paint setup,
 * brightness/saturation/contrast colour matrices and a state that depends on whether an image is
 * loaded.
 */
package com.nordetix.tattoo.jigsaw.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.nordetix.tattoo.R;
import com.nordetix.tattoo.jigsaw.utils.MatrixImageGestureOperationHelper;

import java.io.Serializable;
import java.util.List;

public abstract class AbsJigsawBlock {
	
	public static final int SWITCH_STATE_COVER_ALPHA =127;
	public static final int SWITCH_STATE_COVER_COLOR =Color.BLACK;
	//原始的Path，未经过变换的
	private Path mImagePathSrc;
	//目的Path，经过变换后的,需要根据操作同步变换
	private Path mImagePathDst;
	//路径相关结束
	//操作帮职类
	private MatrixImageGestureOperationHelper mMatrixHelper;
	//操作相关结束
	//图片相关开始
	private String imagePath;
	private Bitmap mBitmap;
	/**
	 * Default limit of 1080x1080 that scaleBitmap shrinks larger images to fit; setExpectImageSize
	 * only matters if called before initBitmap.
	 */
	private int mExpectImageWidth=1080;//期望得到的图片大小
	private int mExpectImageHeight=1080;
	/**
	 * SRC_IN keeps bitmap pixels only where the white rounded path was painted just before.
	 */
	private Xfermode mXfermodeSrcIn=new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);//用于圆角画笔
	/**
	 * Fraction of the largest corner radius; any value above zero turns rounding on in drawBitmap,
	 * and no range is enforced here.
	 */
	private float mCurrentImageRoundPercent=0.0f;
	/**
	 * Half the shorter side of the scaled bitmap in bitmap pixels; it is multiplied by the current
	 * gesture scale at draw time.
	 */
	private float mMaxImageRound;//圆角的最大半径值
	//ColorMatrix相关
	private ColorMatrix mCMSaturation;
	private ColorMatrix mCMConstrast;
	private ColorMatrix mCMBrightness;
	/**
	 * Keeps the raw slider values behind the three colour matrices below.
	 */
	private BitmapEffects mBitmapEffects=new BitmapEffects();
	//图片相关结束
	private JigsawTemplate mParent;
	private boolean isSelected=false;
	private boolean isHasBoarder=false;
	private int boarderWidth=10;
    private int boarderColor=Color.BLACK;
    private float minScale=0.5f;
    private BlockState mState;
    private Context mContext;
    
    /**
     * Static, so one drawable is shared by every block and is built from the context of the first
     * block that asks.
     */
    private static Drawable mEmptyAddDrawable;
    
    public AbsJigsawBlock(Context context,String imagePath){
    	this.imagePath=imagePath;
    	this.mContext=context;
    	boarderColor=context.getResources().getColor(R.color.com_nordetix_jigsaw_boarder_default_color);
    }
    
	public void setTemplate(JigsawTemplate parent){
		this.mParent=parent;
	}
	
	public JigsawTemplate getTemplate(){
		return this.mParent;
	}
	
	public boolean hasSelectedBlock(){
		return mParent.getSelectedJigsawBlock()!=null;
	}
	
	protected Context getContext(){
		return mContext;
	}
	
	/**
	 * If decoding returns null, the old matrix helper and paths stay as they were. The order
	 * matters: scaling comes first so the corner radius and the helper see the final size, and the
	 * helper must exist before buildImagePath, because transformPath reads its matrix.
	 */
	protected final void initBitmap(){
		if(!TextUtils.isEmpty(imagePath)){
			this.mBitmap=decodeBitmap(imagePath);
			if(this.mBitmap!=null){
				mBitmap=scaleBitmap(mBitmap);
				mMaxImageRound=Math.min(mBitmap.getWidth(), mBitmap.getHeight())/2f;
				buildMatrix();
				buildImagePath();
			}
		}
	}
	
	
	
	/**
	 * 当图片过大超过拼图期望值时对图片进行缩小
	 */
	private Bitmap scaleBitmap(Bitmap source){
		Bitmap bitmap;
		float sourceWidth=source.getWidth();
		float sourcHeight=source.getHeight();
		if(sourceWidth>mExpectImageWidth||sourcHeight>mExpectImageHeight){
			// Keeps the aspect ratio. Example: a 2160x1440 image with 1080 limits gives scale
			// min(0.5, 0.75) = 0.5, so the result is 1080x720.
			float scale=Math.min(mExpectImageWidth/sourceWidth, mExpectImageHeight/sourcHeight);
			bitmap=Bitmap.createScaledBitmap(source, (int)(sourceWidth*scale), (int)(sourcHeight*scale), true);
		}else{
			// Images already within the limits are returned as they are and never enlarged.
			bitmap=source;
		}
		return bitmap;
	}
	
	private void buildImagePath(){
		mImagePathSrc=getSourceImagePath();
		// The destination starts as a copy of the source shape so that transformPath has a path
		// object to overwrite.
		mImagePathDst=new Path(mImagePathSrc);
		transformPath();
	}
	/**
	 * 变换ImagePath
	 */
	private void transformPath(){
		// Always re-derives the destination from the untransformed source, so transforms never
		// pile up on the path; the helper's matrix carries the whole current transform.
		mImagePathSrc.transform(mMatrixHelper.getMatrix(), mImagePathDst);
	}
	
    public void setExpectImageSize(int expectWidth,int expectHeight){
    	this.mExpectImageWidth=expectWidth;
    	this.mExpectImageHeight=expectHeight;
    }
    
    public int getExpectImageWidth(){
    	return mExpectImageWidth;
    }
    
    public int getExpectImageHeight(){
    	return mExpectImageHeight;
    }
    
	public Bitmap getImageBitmap(){
		return mBitmap;
	}
	
	public boolean isEmpty(){
		return TextUtils.isEmpty(getImagePath())||getImageBitmap()==null;
	}
	
	/**
	 * The helper gets the subclass's starting matrix and the bitmap's pixel size as the image
	 * bounds it works on.
	 */
	private void buildMatrix(){
		if(!isEmpty()){
			Matrix matrixSrc=getSourceMatrix();
			int imageWidth=mExpectImageWidth;
			int imageHeight=mExpectImageHeight;
			if(getImageBitmap()!=null){
				imageWidth=getImageBitmap().getWidth();
				imageHeight=getImageBitmap().getHeight();	
			}
			mMatrixHelper=new MatrixImageGestureOperationHelper(matrixSrc, imageWidth, imageHeight);
		}
	}
	/**
	 * Has no effect until a bitmap has been loaded, because the helper is only created in
	 * buildMatrix.
	 */
	public void setMaxImageScale(float imageMaxScale){
		if(mMatrixHelper!=null)
		    mMatrixHelper.setMaxScaleEnable(true, imageMaxScale);
	}
    protected Matrix getImageMatrix(){
    	// Returns a copy, so callers cannot change the helper's live matrix.
    	return new Matrix(mMatrixHelper.getMatrix());
    }
	/**
	 * 获得块对应的路径
	 * @return
	 */
	protected abstract Path getSourceImagePath();
	/**
	 * 获得在坐标系中的点是否包含
	 */
	public abstract boolean contains(float x,float y);
	
	protected abstract Matrix getSourceMatrix();
	/**
	 * 获得边框
	 * @return
	 */
	public boolean isHasBoarder() {
		return isHasBoarder;
	}

	public void setHasBoarder(boolean isHasBoarder) {
		this.isHasBoarder = isHasBoarder;
	}
	public int getBoarderWidth() {
		return boarderWidth;
	}
	public void setBoarderWidth(int boarderWidth) {
		this.boarderWidth = boarderWidth;
	}
	public int getBoarderColor() {
		return boarderColor;
	}
	public void setBoarderColor(int boarderColor) {
		this.boarderColor = boarderColor;
	}
	public String getImagePath(){
		return imagePath;
	}
	
	/**
	 * 移动时进行偏移
	 * @param dx
	 * @param dy
	 */
	public void onMove(float dx,float dy){
		// Gestures on an empty block are ignored, which also avoids using a helper that was never
		// built.
		if(!isEmpty()){
			mMatrixHelper.translate(dx, dy);
			transformPath();
		}
	}
	
	/**
	 * 放缩图片
	 * @param scale
	 */
	public void onScale(float scale){
		if(!isEmpty()){
			mMatrixHelper.scale(scale, scale);
			transformPath();
		}
	}
	
	public void scaleByCenter(float scale,float cx,float cy){
		if(!isEmpty()){
			mMatrixHelper.scale(scale, scale, cx, cy);
			transformPath();
		}
		
	}
	/**
	 * 放缩拼图块
	 * @param scale
	 */
	public abstract void scaleBlock(float scale);
	
	public void onRotate(float rotation){
		if(!isEmpty()){
			mMatrixHelper.rotate(rotation);
			transformPath();
		}
		
	}
	
	@SuppressLint("WrongCall")
	public final void draw(Canvas canvas,Paint paint){
		// The state comes from getBlockState, so an empty block draws as EMPTY even when NORMAL
		// was set.
		this.onDraw(getBlockState(),canvas, paint);
	}
	/**
	 * 子类重去父类的绘制方法
	 * @param state
	 * @param canvas
	 * @param paint
	 */
	protected void onDraw(BlockState state,Canvas canvas,Paint paint){
	
	}
	
	protected void drawBitmap(Canvas canvas,Paint paint){
		if(mBitmap!=null)
			{
			// For rounding, a white path with rounded corners is filled first, and the bitmap is
			// then drawn with SRC_IN so that only pixels inside that shape remain. The path effect
			// is cleared afterwards, but the paint is left in FILL style with a white colour.
			if(mCurrentImageRoundPercent>0){
				paint.setPathEffect(new CornerPathEffect(getImageRoundCorner()));
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.WHITE);
				canvas.drawPath(mImagePathDst, paint);
				paint.setPathEffect(null);
				paint.setXfermode(mXfermodeSrcIn);
			}
		    canvas.drawBitmap(mBitmap, mMatrixHelper.getMatrix(), paint);
		    // The xfermode is reset so that later draws with the shared paint are not clipped.
		    paint.setXfermode(null);
		}
	}
	
	private float getImageRoundCorner(){
		// Example: percent 0.5 on a 1080x720 bitmap gives a maximum of 360; at gesture scale 2 the
		// radius is 0.5*360*2 = 360.
		return mCurrentImageRoundPercent*(mMaxImageRound*mMatrixHelper.getCurrentScale());
	}
	/**
	 * 设置边框线型
	 * @param mPaint
	 */
	protected void setPaintBoarderMode(Paint mPaint){
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(getBoarderWidth());
		mPaint.setColor(getBoarderColor());
	}
	
	protected abstract Bitmap decodeBitmap(String imagePath);
	
	/**
	 * Drops the current bitmap first, so an empty path leaves the block empty; otherwise
	 * initBitmap rebuilds the helper, which discards earlier gestures.
	 */
	public void setJigsawBitmap(String imagePath){
		this.imagePath=imagePath;
		mBitmap=null;
		if(!TextUtils.isEmpty(imagePath))
		 initBitmap();
		
	}

	public float getMinScale() {
		return minScale;
	}

	public void setMinScale(float minScale) {
		this.minScale = minScale;
	}
	
	public abstract List<Line> getPathLines();
	
	protected Drawable getEmptyAddDrawable(){
		if(mEmptyAddDrawable==null){
			// Decoded only once, on first use.
			Bitmap bm=BitmapFactory.decodeResource(mContext.getResources(),R.drawable.com_nordetix_jigsaw_ic_template_jigsaw_add);
			mEmptyAddDrawable=new BitmapDrawable(mContext.getResources(),bm);
		}
		return mEmptyAddDrawable;
	}
	
	public void setImageBitmapOnly(Bitmap bitmap){
		// Swaps the bitmap alone: the matrix helper, paths and maximum corner radius still
		// describe the previous image.
		mBitmap=bitmap;
	}
	
	public void clearBlock(){
		// The helper and paths are kept, but isEmpty now returns true, so gestures are ignored
		// until a new image arrives.
		this.mBitmap=null;
		imagePath=null;
	}
    
	public void setBlockState(BlockState state){
	   this.mState=state;	
	}
	
	/**
	 * Examples: an empty block with SWITCH stays SWITCH; an empty block with null or NORMAL
	 * reports EMPTY; a loaded block with null reports NORMAL.
	 */
	public BlockState getBlockState(){
		BlockState state=mState;
		if(isEmpty()){
			if(state==null||state==BlockState.NORMAL)
				state=BlockState.EMPTY;
		}else{
			if(state==null)
			  state=BlockState.NORMAL;
		}
		return state;
	}
	
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	/**
	 * 
	 * 判断该点是否包含在路径Path指定的形状内
	 * @param path
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean isPathContaionPoint(Path path, final int x, final int y) { 
	     // The path's bounds become the clip region for Region.setPath, so points outside the
	     // bounds always return false.
	     RectF bounds = new RectF(); 
	     path.computeBounds(bounds, true); 
	     Region r = new Region(); 
	     // Casting the bounds to int truncates fractional edges, which can drop a partial pixel on
	     // the right or bottom.
	     r.setPath(path, new Region((int) bounds.left, (int) bounds.top, 
	         (int) bounds.right, (int) bounds.bottom)); 
	     return r.contains(x, y); 
	 } 
	
	/**
	 * 设置当前圆角百分比
	 * @param percent
	 */
	public void setImageRoundCorner(float percent){
		mCurrentImageRoundPercent=percent;
	}
	
	public void resetLocation(){
		if(!isEmpty()){
		   mMatrixHelper.reset();
		   transformPath();
		}
	}

	/**
	 * Used when two blocks swap images. If the bitmap is null or the path is empty, the fields are
	 * set but the helper and paths are left as they were; otherwise a fresh helper resets the
	 * position.
	 */
	public void replace(String path,Bitmap bitmap){
		this.imagePath=path;
		this.mBitmap=bitmap;
		if(mBitmap!=null&&!TextUtils.isEmpty(imagePath)){
			mMaxImageRound=Math.min(mBitmap.getWidth(), mBitmap.getHeight())/2f;
			buildMatrix();
			buildImagePath();
		}
		
	}
	
	public ColorMatrix getColorMatrix() {
		// Applied in the order saturation, contrast, brightness; unset parts are skipped, so with
		// none set the result is the identity.
		ColorMatrix cmAll=new ColorMatrix();
		cmAll.reset();
		if(mCMSaturation!=null)
			cmAll.postConcat(mCMSaturation);
	    if(mCMConstrast!=null)
	    	cmAll.postConcat(mCMConstrast);
	    if(mCMBrightness!=null)
	    	cmAll.postConcat(mCMBrightness);
		return cmAll;
	}
	
	public void setBrightness(int brightness){
		mBitmapEffects.brightnessProgress=brightness;
		// Offset from the midpoint 127. Example: brightness 200 adds 73 to red, green and blue,
		// while 127 changes nothing.
		int translate = brightness - BitmapEffects.BRIGHTNESS_DEFAULT;  
		mCMBrightness = new ColorMatrix(new float[] { 
		        1, 0, 0, 0, translate, //Red   
		        0, 1, 0, 0, translate,//Green    
		        0, 0, 1, 0, translate,//Blue   
		        0, 0, 0, 1, 0    
		    });  
	}
	
	public void setSaturation(int saturation){
		mBitmapEffects.saturationProgress=saturation;
		if(mCMSaturation==null){
			mCMSaturation=new ColorMatrix();
		}else{
			mCMSaturation.reset();
		}
		// The slider is read as a percentage: 100 leaves colours as they are, 0 turns them grey,
		// and 200 doubles the saturation.
		mCMSaturation.setSaturation(saturation/100f);
	}
	
	public void setContrast(int contrast){
		mBitmapEffects.contrastProgress=contrast;
		// Maps the slider to an RGB multiplier: 0 gives 0.5, 64 gives 1.0 and 128 gives 1.5; the
		// default of 63 gives 127/128.
		float scale=(float)((contrast+64)/128.0);
		mCMConstrast=new ColorMatrix(new float[]{
				scale,       0,       0,        0,   0,
				0,       scale,       0,        0,   0,
				0,           0,   scale,        0,   0,
				0,           0,       0,       1f,   0,
		});
	}
	
	public BitmapEffects getBitmapEffects(){
		return this.mBitmapEffects;
	}
	
	public boolean isHasBitmapEffects(){
		return mBitmapEffects.isHasEffects();
	}
	
  /**
   * Only drops references; afterwards the context is null and the colour matrices start from
   * nothing again.
   */
  public void recyle(){
	  this.mBitmap=null;
	  this.mCMBrightness=null;
	  this.mCMConstrast=null;
	  this.mCMSaturation=null;
	  this.mContext=null;
  }
	
  /**
   * Serializable record of slider positions, so effect settings can be stored or passed around.
   */
  public static class BitmapEffects implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public static final int BRIGHTNESS_MAX=255;
	public static final int BRIGHTNESS_DEFAULT=BRIGHTNESS_MAX/2;
	public static final int CONTRAST_MAX=128;
	public static final int CONTRAST_DEFAULT=63;
	public static final int SATURATION_MAX=200;
	public static final int SATURATION_DEFAULT=100;
	public static final String BRIGHTNESS="Brightness";
	public static final String SATURATION="Saturation";
	public static final String CONTRAST=" Contrast";
	public static final String SHARPEN="Sharpen";
		
	public int brightnessProgress=BRIGHTNESS_DEFAULT;
	public int saturationProgress=SATURATION_DEFAULT;
	public int contrastProgress=CONTRAST_DEFAULT;
	public int sharpenProgress;
	
	public boolean isHasEffects(){
		// Counts as an effect when any slider differs from its default or when sharpen is above
		// zero.
		return saturationProgress!=SATURATION_DEFAULT||brightnessProgress!=BRIGHTNESS_DEFAULT||contrastProgress!=CONTRAST_DEFAULT||sharpenProgress>0;
	}
	  
    }
  
  public enum BlockState{
	/*
	 *空的拼图块 
	 */
	EMPTY,
	/*
	 * 切换模式下的拼图块 
	 */
	SWITCH,
	/*
	 * 一般模式下的拼图块 
	 */
	NORMAL,
	/*
	 * 保存模式 
	 */
	SAVE
  }
}

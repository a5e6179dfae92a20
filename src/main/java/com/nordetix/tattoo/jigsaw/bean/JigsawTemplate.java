/*
 * Owns an array of blocks, links each block back to itself, and passes touches, gestures and style
 * changes on to them. One touched block, also called the selected block, receives move, scale and
 * rotate calls, and while mHasShapeBlock is false it is drawn after all the others so it overlaps
 * them. Hit testing walks the array from the end, so among overlapping shapes the block with the
 * higher index wins. Intersection lines are collected from the blocks on first request and then
 * cached.
 */
package com.nordetix.tattoo.jigsaw.bean;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
 * 代表一个拼图数据模版
 */
public class JigsawTemplate {

	/**
	 * 所有的拼图格位置数据
	 */
	private AbsJigsawBlock[] mblocks;
	/**
	 * 
	 * 判断其中是否包含有形状
	 */
	private boolean mHasShapeBlock = false;
	/**
	 * 用户触下的块
	 */
	private AbsJigsawBlock mTouchedBlock;

	private List<Line> mIntersectLines;

	/**
	 * Each block gets its parent here, which hasSelectedBlock depends on; a null array would throw
	 * at this point.
	 */
	public JigsawTemplate(AbsJigsawBlock[] blocks) {
		this.mblocks = blocks;
		for (AbsJigsawBlock mblock : mblocks) {
			mblock.setTemplate(this);
		}
	}

	public AbsJigsawBlock[] getBlocks() {
		return mblocks;
	}

	public void draw(Canvas canvas, Paint paint) {

		if (mblocks != null && mblocks.length > 0) {
			for (AbsJigsawBlock block : mblocks) {
				// The touched block is skipped here and drawn after the loop, so it appears on top
				// of its neighbours.
				if (!mHasShapeBlock && block == mTouchedBlock) {
					continue;
				}
				block.draw(canvas, paint);
			}
			if (!mHasShapeBlock && mTouchedBlock != null)
				mTouchedBlock.draw(canvas, paint);
		}
	}

	/**
	 * 判断是否触下块
	 * 
	 * @param event
	 * @param isSelected
	 *            是否设置成选中
	 * @return
	 */
	public boolean isTouchedBlock(MotionEvent event, boolean isSelected) {
		AbsJigsawBlock block = getTouchedBlock(event);
		boolean isTouched = block != null;
		// When isSelected is true, a miss also clears the selection, because a null block is
		// passed on.
		if (isSelected) {
			setSelectedJigsawBlock(block);
		}
		return isTouched;
	}

	public void setSelectedJigsawBlock(AbsJigsawBlock selectedBlock) {
		// Leaves exactly one block selected, or none if the argument is null or not in the array;
		// mTouchedBlock is set in either case.
		for (AbsJigsawBlock block : mblocks) {
			if (block == selectedBlock) {
				block.setSelected(true);
			} else {
				block.setSelected(false);
			}

		}
		mTouchedBlock = selectedBlock;
	}

	public AbsJigsawBlock getTouchedBlock(MotionEvent event) {
		AbsJigsawBlock touchedBlock = null;
		// Scans backwards, so where shapes overlap the block with the higher index wins.
		for (int i = mblocks.length - 1; i >= 0; i--) {
			AbsJigsawBlock block = mblocks[i];
			if (block.contains(event.getX(), event.getY())) {
				touchedBlock = block;
				break;
			}
		}
		return touchedBlock;
	}

	public void switchJigsawImage(AbsJigsawBlock srcBlock,
			AbsJigsawBlock dstBlock) {
		String srcImagePath = srcBlock.getImagePath();
		Bitmap srcBitmap = srcBlock.getImageBitmap();
		String dstImagePath = dstBlock.getImagePath();
		Bitmap dstBitmap = dstBlock.getImageBitmap();
		// Both values are read before either replace call so neither image is lost; each block
		// then rebuilds its helper for the image it received.
		srcBlock.replace(dstImagePath, dstBitmap);
		dstBlock.replace(srcImagePath, srcBitmap);
	}

	/**
	 * 设置移动
	 */
	public void onMove(float dx, float dy) {
		if (mTouchedBlock != null) {
			mTouchedBlock.onMove(dx, dy);
		}
	}

	/**
	 * 设置放缩
	 */
	public void onScale(float scale) {
		if (mTouchedBlock != null) {
			mTouchedBlock.onScale(scale);
		}
	}

	/**
	 * 设置旋转
	 */
	public void onRotate(float rotation) {
		if (mTouchedBlock != null) {
			mTouchedBlock.onRotate(rotation);
		}
	}

	public void setShowBoarder(boolean showBoarder) {
		if (isHasBlocks()) {
			for (AbsJigsawBlock block : mblocks) {
				block.setHasBoarder(showBoarder);
			}
		}
	}

	private boolean isHasBlocks() {
		return mblocks != null && mblocks.length > 0;
	}

	public void setSelectedJigsawImage(String jigsawPath) {
		if (mTouchedBlock != null) {
			mTouchedBlock.setJigsawBitmap(jigsawPath);
		}
	}
	
	public void setSelectedJigsawBlockBitmapOnly(Bitmap bitmap){
		if (mTouchedBlock != null) {
			mTouchedBlock.setImageBitmapOnly(bitmap);
		}
	}

	public void setJigsawBoarderColor(int color) {
		if (isHasBlocks()) {
			for (AbsJigsawBlock block : mblocks) {
				block.setBoarderColor(color);
			}
		}
	}

	public void setJigsawBoarderWidth(int width) {
		if (isHasBlocks()) {
			for (AbsJigsawBlock block : mblocks) {
				block.setBoarderWidth(width);
			}
		}
	}

	public Bitmap getSelectedJigsawBlockBitmap() {
		return mTouchedBlock == null ? null : mTouchedBlock.getImageBitmap();
	}

	public String getSelectedJigsawBlockImagePath() {
		return mTouchedBlock == null ? null : mTouchedBlock.getImagePath();
	}

	public AbsJigsawBlock getSelectedJigsawBlock() {
		return mTouchedBlock;
	}

	public void setRectJigsawBoarderRoundSize(float roundSize) {
		if (isHasBlocks()) {
			for (AbsJigsawBlock block : mblocks) {
				if (block instanceof RectJigsawBlock) {
					((RectJigsawBlock) block).setRectRound(roundSize);
				}
			}
		}
	}

	public void scaleBlocks(float scale) {
		if (isHasBlocks()) {
			for (AbsJigsawBlock block : mblocks) {
				block.scaleBlock(scale);
			}
		}
	}
	
	public void clearSelectedJigsawBlock(){
		if(mTouchedBlock!=null)
			mTouchedBlock.clearBlock();
	}

	public void setBlockState(AbsJigsawBlock.BlockState state){
	   if(isHasBlocks()){
		   for(AbsJigsawBlock block:mblocks)
		   block.setBlockState(state);
	   }
	}
	
	public void setImageRound(float percent){
		if(isHasBlocks()){
	    	  for(AbsJigsawBlock block:mblocks)
	     	  block.setImageRoundCorner(percent);
		}
	}

	public void resetAllLocation(){
		if(isHasBlocks()){
			for(AbsJigsawBlock block:mblocks)
			block.resetLocation();
		}
	}
	public int getBlockCount(){
		int count=0;
		if(isHasBlocks())
		 count=mblocks.length;
		return count;
	}
	
	public AbsJigsawBlock getBlockAt(int index){
		// No bounds check is made, so an index outside 0..getBlockCount()-1 throws.
		return mblocks[index];
	}
	
	public List<Line> getIntersectLines(){
		// Built once and cached, so later changes to the blocks do not refresh this list.
		if(mIntersectLines==null)
			initIntercetLines();
		return mIntersectLines;
	}
	
	private void initIntercetLines(){
		mIntersectLines=new ArrayList<Line>();
		if(isHasBlocks()){
			for(int i=0;i<getBlockCount();i++){
				AbsJigsawBlock block=getBlockAt(i);
				mIntersectLines.addAll(block.getPathLines());
			}
		}
	}
	
	/**
	 * After this call the blocks have no context or bitmap, so the template should not be drawn
	 * again.
	 */
	public void recyle(){
		if(isHasBlocks()){
			for(AbsJigsawBlock block:mblocks){
				block.recyle();
			}
		}
	}

}

/*
 * Describes a collage layout whose cells are given as fractions of an output size, and turns it
 * into a template of rectangular blocks. createJigsawTemplate scales each cell to pixels, then
 * pairs cell i with image path i and cell i's minimum scale.
 */
package com.nordetix.tattoo.jigsaw.bean;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.List;

public class RectInnerJigsawData extends AbsJigsawData {

    private static final long serialVersionUID = 1L;
    /**
     * Flat array holding four floats per cell (left, top, right, bottom), each a fraction of
     * resultWidth or resultHeight.
     */
    private float[] rectDatasPercent;
    /**
     * Indexed by cell, so it must hold at least one entry per cell that createJigsawTemplate
     * builds.
     */
    private float[] minScales;
    private int mPreviewDrawableId;
    private int resultWidth;
    private int resultHeight;

    public RectInnerJigsawData(int id, float[] rectDatas, float[] minScales, int previewDrawableId, int resultWidth, int resultHeight) {
        super(id);
        this.rectDatasPercent = rectDatas;
        this.minScales = minScales;
        this.mPreviewDrawableId = previewDrawableId;
        this.resultWidth = resultWidth;
        this.resultHeight = resultHeight;
    }

    @Override
    public Drawable getPreviewDrawable(Context context) {
        return context.getResources().getDrawable(mPreviewDrawableId);
    }

    @Override
    public JigsawTemplate createJigsawTemplate(Context context, List<String> imagePaths) {
        // Integer division drops any trailing entries that do not make up a full group of four.
        Rect[] jigsawRects = new Rect[rectDatasPercent.length/4];
        for(int i = 0; i < jigsawRects.length; i++) {
            // Worked example: fractions 0.5, 0, 1, 1 with an 800x600 result give Rect(400, 0, 800,
            // 600).
            Rect rect = new Rect(Math.round(rectDatasPercent[i * 4] * resultWidth), Math.round(rectDatasPercent[i * 4 + 1] * resultHeight),
                    Math.round(rectDatasPercent[i * 4 + 2] * resultWidth), Math.round(rectDatasPercent[i * 4 + 3] * resultHeight));
            jigsawRects[i] = rect;
        }
        AbsJigsawBlock[] blocks = new AbsJigsawBlock[jigsawRects.length];
        for(int i = 0; i < jigsawRects.length; i++) {
            Rect jigsawRect = jigsawRects[i];
            String imagePath = null;
            // With fewer paths than cells, the later blocks get a null path and are built without
            // an image.
            if(i < imagePaths.size()) {
                imagePath = imagePaths.get(i);
            }
            blocks[i] = new RectJigsawBlock(context, imagePath, jigsawRect);
            blocks[i].setMinScale(minScales[i]);
        }
        return new JigsawTemplate(blocks);
    }

    @Override
    public int getImageCount() {
        return rectDatasPercent.length/4;
    }

    @Override
    public AbsJigsawBlock createJigsawBlock(Context context, String imagePath) {
        return null;
    }

}

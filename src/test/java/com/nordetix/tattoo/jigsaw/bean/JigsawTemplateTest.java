/*
 * Builds the second default jigsaw layout for a 300x300 canvas with no images, then checks the
 * outline lines its template reports: four per block for nine blocks, with the first line being
 * the top edge of the first block.
 */
package com.nordetix.tattoo.jigsaw.bean;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JigsawTemplateTest {

	@Test
	public void theNineCellGridGivesTheOutlinesOfItsBlocks() {
		Context context = RuntimeEnvironment.getApplication();
		// A 300 px square split 3 by 3 gives 100 px cells, so the first block's top edge runs from
		// (0, 0) to (100, 0).
		JigsawTemplate grid = AbsJigsawData.getDefaultJigsawDatas(300, 300)[1]
				.createJigsawTemplate(context, Collections.<String>emptyList());
		List<Line> lines = grid.getIntersectLines();
		// 9 blocks times 4 sides gives 36 lines, with shared edges counted once for each block.
		assertEquals(9 * 4, lines.size());
		Line top = lines.get(0);
		assertEquals(0f, top.getStartX(), 0f);
		assertEquals(0f, top.getStartY(), 0f);
		assertEquals(100f, top.getEndX(), 0f);
		assertEquals(0f, top.getEndY(), 0f);
	}
}

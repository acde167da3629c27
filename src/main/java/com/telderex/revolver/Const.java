/*
 * Holds two parallel tables of drawable resource ids, 29 in each: full pictures and their
 * thumbnails. Index i in one table names the same picture as index i in the other, so pic_1 and
 * small_pic_1 both sit at 0. The gallery sizes and fills its grid from the thumbnail table and
 * passes the tapped index on, so a new picture goes into both tables at the same position.
 */
package com.telderex.revolver;

public class Const {
	public static final int[] IMAGES = {
		R.drawable.pic_1, R.drawable.pic_2, R.drawable.pic_3, R.drawable.pic_4,
		R.drawable.pic_5, R.drawable.pic_6, R.drawable.pic_7, R.drawable.pic_8,
		R.drawable.pic_9, R.drawable.pic_10, R.drawable.pic_11, R.drawable.pic_12,
		R.drawable.pic_13, R.drawable.pic_14, R.drawable.pic_15, R.drawable.pic_16,
		R.drawable.pic_17, R.drawable.pic_18, R.drawable.pic_19, R.drawable.pic_20,
		R.drawable.pic_21, R.drawable.pic_22, R.drawable.pic_23, R.drawable.pic_24,
		R.drawable.pic_25, R.drawable.pic_26, R.drawable.pic_27, R.drawable.pic_28,
		R.drawable.pic_29
	};

	/**
	 * Kept in the same order and length as IMAGES, so an index means one picture in both.
	 */
	public static final int[] SMALL_IMAGES = {
		R.drawable.small_pic_1, R.drawable.small_pic_2, R.drawable.small_pic_3,
		R.drawable.small_pic_4, R.drawable.small_pic_5, R.drawable.small_pic_6,
		R.drawable.small_pic_7, R.drawable.small_pic_8, R.drawable.small_pic_9,
		R.drawable.small_pic_10, R.drawable.small_pic_11, R.drawable.small_pic_12,
		R.drawable.small_pic_13, R.drawable.small_pic_14, R.drawable.small_pic_15,
		R.drawable.small_pic_16, R.drawable.small_pic_17, R.drawable.small_pic_18,
		R.drawable.small_pic_19, R.drawable.small_pic_20, R.drawable.small_pic_21,
		R.drawable.small_pic_22, R.drawable.small_pic_23, R.drawable.small_pic_24,
		R.drawable.small_pic_25, R.drawable.small_pic_26, R.drawable.small_pic_27,
		R.drawable.small_pic_28, R.drawable.small_pic_29
	};
}

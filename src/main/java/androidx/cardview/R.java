package androidx.cardview;

public final class R {

	private R() {}

	public static final class attr {
		public static final int cardBackgroundColor=0x7f040090;
		public static final int cardCornerRadius=0x7f040091;
		/**
		  Default style for CardView.
		*/
		public static final int cardViewStyle=0x7f040097;
		public static final int contentPadding=0x7f040124;
		public static final int contentPaddingBottom=0x7f040125;
		public static final int contentPaddingLeft=0x7f040127;
		public static final int contentPaddingRight=0x7f040128;
		public static final int contentPaddingTop=0x7f04012a;
		public static final int cardElevation=0x7f040092;
		public static final int cardMaxElevation=0x7f040094;
		public static final int cardPreventCornerOverlap=0x7f040095;
		public static final int cardUseCompatPadding=0x7f040096;

		private attr() {}
	}

	public static final class color {
		public static final int cardview_dark_background=0x7f060035;
		public static final int cardview_light_background=0x7f060036;
		public static final int cardview_shadow_end_color=0x7f060037;
		public static final int cardview_shadow_start_color=0x7f060038;

		private color() {}
	}

	public static final class dimen {
		public static final int cardview_compat_inset_shadow=0x7f070056;
		public static final int cardview_default_elevation=0x7f070057;
		public static final int cardview_default_radius=0x7f070058;

		private dimen() {}
	}

	public static final class style {
		public static final int Base_CardView=0x7f13000f;
		public static final int CardView=0x7f13011a;
		public static final int CardView_Dark=0x7f13011b;
		public static final int CardView_Light=0x7f13011c;

		private style() {}
	}

	public static final class styleable {
		/** Attributes that can be used with a CardView.
  @see #CardView_android_minHeight
  @see #CardView_android_minWidth
  @see #CardView_cardBackgroundColor
  @see #CardView_cardCornerRadius
  @see #CardView_cardElevation
  @see #CardView_cardMaxElevation
  @see #CardView_cardPreventCornerOverlap
  @see #CardView_cardUseCompatPadding
  @see #CardView_contentPadding
  @see #CardView_contentPaddingBottom
  @see #CardView_contentPaddingLeft
  @see #CardView_contentPaddingRight
  @see #CardView_contentPaddingTop
		 */
		public static final int[] CardView={
			0x0101013f, 0x01010140, 0x7f040090, 0x7f040091,
			0x7f040092, 0x7f040094, 0x7f040095, 0x7f040096,
			0x7f040124, 0x7f040125, 0x7f040127, 0x7f040128,
			0x7f04012a
		};
		/**
		  <p>This symbol is the offset where the {@link android.R.attr#minHeight}
		attribute's value can be found in the {@link #CardView} array.
		 */
		public static final int CardView_android_minHeight=1;
		/**
		  <p>This symbol is the offset where the {@link android.R.attr#minWidth}
		attribute's value can be found in the {@link #CardView} array.
		 */
		public static final int CardView_android_minWidth=0;
		/**
		 <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardBackgroundColor}
		attribute's value can be found in the {@link #CardView} array.
		*/
		public static final int CardView_cardBackgroundColor=2;
		/**
 <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardCornerRadius}
		attribute's value can be found in the {@link #CardView} array.
		*/
		public static final int CardView_cardCornerRadius=3;
		/**
 <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardElevation}
		attribute's value can be found in the {@link #CardView} array.
		*/
		public static final int CardView_cardElevation=4;
		/**
 <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardMaxElevation}
		attribute's value can be found in the {@link #CardView} array.
		*/
		public static final int CardView_cardMaxElevation=5;
		/**
 <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardPreventCornerOverlap}
		attribute's value can be found in the {@link #CardView} array.
		*/
		public static final int CardView_cardPreventCornerOverlap=6;
		/**
 <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardUseCompatPadding}
		attribute's value can be found in the {@link #CardView} array.
		*/
		public static final int CardView_cardUseCompatPadding=7;
		/**
 <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPadding}
		attribute's value can be found in the {@link #CardView} array.
		*/
		public static final int CardView_contentPadding=8;
		/**
 <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingBottom}
		attribute's value can be found in the {@link #CardView} array.
		*/
		public static final int CardView_contentPaddingBottom=9;
		/**
 <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingLeft}
		attribute's value can be found in the {@link #CardView} array.
		*/
		public static final int CardView_contentPaddingLeft=10;
		/**
 <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingRight}
		attribute's value can be found in the {@link #CardView} array.
		*/
		public static final int CardView_contentPaddingRight=11;
		/**
 <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingTop}
		attribute's value can be found in the {@link #CardView} array.
		*/
		public static final int CardView_contentPaddingTop=12;

		private styleable() {}
	}
}

package android.support.percent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for the support library's PercentRelativeLayout (not served here). The splash's
 * layout gives it no percent sizes, so it lays out as the RelativeLayout it extends.
 */
public class PercentRelativeLayout extends RelativeLayout {

	public PercentRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}

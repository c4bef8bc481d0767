// Stand-in for the Android support library's android.support.v4.widget.DrawerLayout: a
// FrameLayout whose drawer is the child laid out with layout_gravity start (or left). The drawer
// is hidden once inflated; openDrawer shows it on top, closeDrawer hides it. Every gravity a
// caller passes (Gravity.START, Gravity.LEFT, GravityCompat.START) means that one drawer.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Views added without layout params (the screens, added at index 0) fill the layout. */
    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View drawer = findDrawer();
        if (drawer != null) {
            drawer.setVisibility(View.GONE);
        }
    }

    /**
     * The gravity is ignored. With no start drawer this does nothing, where the library throws
     * IllegalArgumentException.
     */
    public void openDrawer(int gravity) {
        View drawer = findDrawer();
        if (drawer != null) {
            drawer.setVisibility(View.VISIBLE);
            drawer.bringToFront();
        }
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawer();
        if (drawer != null) {
            drawer.setVisibility(View.GONE);
        }
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer();
        return drawer != null && drawer.getVisibility() == View.VISIBLE;
    }

    /** The child whose layout_gravity is start or left (Gravity.START includes the LEFT bits). */
    private View findDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                int g = ((FrameLayout.LayoutParams) params).gravity;
                if (g != FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                        && (g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
                    return child;
                }
            }
        }
        return null;
    }
}

/*
 * An ImageView that, when exactly one measured dimension is zero, derives the other from its
 * drawable's intrinsic aspect ratio. Otherwise it uses the measure spec sizes as given, whatever
 * their mode.
 */
package com.JaldaTix.Quran_English_Translation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScallImagView extends ImageView 
{


	    public ScallImagView(Context context, AttributeSet attrs, int defStyle) 
	    {
	        super(context, attrs, defStyle);
	    }

	    public ScallImagView(Context context, AttributeSet attrs) 
	    {
	        super(context, attrs);
	    }

	    public ScallImagView(Context context) 
	    {
	        super(context);
	    }

	    @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	    {
	        try 
	        {
	            Drawable drawable = getDrawable();

	            if (drawable == null) 
	            {
	                // With no drawable the view takes up no space.
	                setMeasuredDimension(0, 0);
	            } 
	            else 
	            {
	                int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
	                int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
	                if(measuredHeight == 0 && measuredWidth==0)
	                {
	                	setMeasuredDimension(measuredWidth, measuredHeight);
	                }
	               else if (measuredHeight == 0) 
	                {
	                    // Example: width 300 with a 200x100 drawable gives a height of 100 * 300 /
	                    // 200 = 150.
	                    setMeasuredDimension(measuredWidth, drawable
	                            .getIntrinsicHeight() * measuredWidth
	                            / drawable.getIntrinsicWidth());
	                }
	               else if (measuredWidth == 0) 
	                {
	                    setMeasuredDimension(drawable.getIntrinsicWidth()
	                        * measuredHeight / drawable
	                        .getIntrinsicHeight(), measuredHeight);
	                } 
	                else 
	                {
	                    setMeasuredDimension(measuredWidth, measuredHeight);
	                }
	            }
	        } 
	        catch (Exception e) 
	        {
	          // Any failure, such as integer division by zero when the drawable's intrinsic size
	          // is 0, falls back to the standard ImageView measurement.
	          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	        }
	    }
	}

/*
 * Text view that can take its typeface from the customTypeFace attribute of the TextView styleable
 * in layout XML, looking the name up through FontFactory. All three constructors call init, which
 * does nothing for a view built in code without attributes. setCustomFont can also be called later
 * to switch the font by name.
 */
package com.valremex.utilities;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.valremex.R;

public class FTextView extends AppCompatTextView{

    public FTextView(Context context) {
        super(context);
        init(context, null);
    }

    public FTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The TypedArray is recycled only after the name has been read, and a missing or empty name
     * leaves the default font.
     */
    private void init(Context context, AttributeSet attrs) {
        if(attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TextView);
            if(arr != null) {
                String fontName = arr.getString(R.styleable.TextView_customTypeFace);
                if(!TextUtils.isEmpty(fontName)) {
                    setCustomFont(context, fontName);
                }
                arr.recycle();
            }
        } else {
            return;
        }
    }

    /**
     * Returns false and keeps the current typeface when FontFactory gives back no Typeface for the
     * name.
     */
    public boolean setCustomFont(Context ctx, String asset) {
        Typeface tf = FontFactory.getInstance(ctx).getFont(asset);
        if(tf != null) {
            setTypeface(tf);
            return true;
        }
        return false;

    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);

    }

}

/*
 * Draws labels as a vertical wheel and turns drags into selection changes. Its state is selected
 * plus offset, the drag distance in pixels not yet turned into a whole step. onDraw places row i
 * at center + i * itemHeight + offset, and moveBy shifts selected by one label each time offset
 * crosses half a row. setLabels and setSelectedIndex reset offset, and only onTouchEvent calls
 * onPicked, so selection set from code never notifies subclasses.
 */
package com.rallemex.qiaocui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text labels shared by PickerStringView and PickerCardView: the label in the
 * middle is the selected one; dragging the wheel moves the selection, and onPicked reports a
 * new selection when the finger is lifted.
 */
abstract class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private final float itemHeight;
    private List<String> labels = new ArrayList<>();
    private boolean loop;
    private int selected;
    private int selectedAtDown;
    private float offset;
    private float lastY;

    WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 18sp in pixels. Each row is 2.2 text sizes high; for example, 36 px text at a
        // scaledDensity of 2 gives rows of about 79.2 px.
        textSize = 18 * getResources().getDisplayMetrics().scaledDensity;
        itemHeight = textSize * 2.2f;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    void setLabels(List<String> labels, boolean loop) {
        this.labels = labels;
        this.loop = loop;
        // Keeps the old selection inside the new list. An empty list gives 0: the min is -1 and
        // the max lifts it to 0.
        selected = Math.max(0, Math.min(selected, labels.size() - 1));
        offset = 0;
        invalidate();
    }

    void setSelectedIndex(int index) {
        selected = index;
        offset = 0;
        invalidate();
    }

    void setSelectedLabel(String label) {
        int index = labels.indexOf(label);
        if (index >= 0) {
            setSelectedIndex(index);
        }
    }

    /** Called when the user has moved the wheel to another label. */
    abstract void onPicked(int index);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows, about 396 px at 79.2 px per row, unless the height spec limits it.
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = labels.size();
        if (size == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        // half is 3, so seven rows are drawn, one past each visible edge, and labels sliding in
        // during a drag are already drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selected + i;
            if (loop) {
                // The double modulo also wraps negative indexes; with 4 labels, -1 becomes 3.
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            // Scale shrinks with distance from the center. With offset 0, a neighbour row gets 1 -
            // 1/4 = 0.75, the next gets 0.5, and the outermost rows are lifted from 0.25 to 0.4.
            float scale = Math.max(0.4f, 1 - Math.abs(y - centerY) / (itemHeight * (half + 1)));
            paint.setTextSize(textSize * scale);
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Must come after setColor, because setColor also sets the alpha.
            paint.setAlpha((int) (255 * scale));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Shifting by half of ascent + descent centers the glyphs on y, rather than using y as
            // the baseline.
            canvas.drawText(labels.get(index), centerX, y - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no labels the gesture is refused, which also keeps moveBy from doing % 0.
        if (labels.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                selectedAtDown = selected;
                break;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                // Only a change since ACTION_DOWN is reported, so a tap, or a drag that ends on
                // the starting label, calls no onPicked.
                if (selected != selectedAtDown) {
                    onPicked(selected);
                }
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming here.
        return true;
    }

    private void moveBy(float dy) {
        int size = labels.size();
        offset += dy;
        // A downward drag past half a row selects the previous label and removes one row from
        // offset; with 80 px rows, an offset of 50 becomes -30. Without loop, this stops at the
        // first label.
        while (offset > itemHeight / 2 && (loop || selected > 0)) {
            selected = (selected - 1 + size) % size;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2 && (loop || selected < size - 1)) {
            selected = (selected + 1) % size;
            offset += itemHeight;
        }
        if (!loop) {
            // Without loop, the wheel cannot be pulled more than half a row past the first or last
            // label.
            offset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, offset));
        }
        invalidate();
    }
}

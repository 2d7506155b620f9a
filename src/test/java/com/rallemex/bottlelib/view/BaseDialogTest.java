/*
 * Checks BaseDialog's click routing and RisPopUpView's click wiring on an activity started by
 * Robolectric. The dialog is given an id array holding commit and cancel, and only views in that
 * array reach OnCenterItemClickListener. A click on a listed view leaves the dialog open. The
 * pop-up test taps one child of its layout and expects the listener passed to the constructor to
 * receive it.
 */
package com.rallemex.bottlelib.view;

import android.app.Activity;
import android.view.View;

import com.rallemex.qiaocui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseDialogTest {

    @Test
    public void listedClicksReachTheListenerAndKeepTheDialogOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseDialog dialog = new BaseDialog(activity, R.layout.dialog_dining_type,
                new int[]{R.id.commit, R.id.cancel}, false, false);
        final List<Integer> clicked = new ArrayList<>();
        dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog d, View view) {
                clicked.add(view.getId());
            }
        });
        // Shown before any click, so isShowing at the end proves the click did not dismiss it.
        dialog.show();

        dialog.getmView().findViewById(R.id.cancel).performClick();
        // hint is in the layout but not in the id array, so this click must not reach the
        // listener; the size check below expects only the cancel click.
        dialog.getmView().findViewById(R.id.hint).performClick();

        assertEquals(1, clicked.size());
        assertEquals(R.id.cancel, (int) clicked.get(0));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void popUpWiresTheClicksOfItsChildViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> clicked = new ArrayList<>();
        RisPopUpView pop = new RisPopUpView(activity, R.layout.pad_pop_my, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked.add(v.getId());
            }
        });

        // The pop-up is never shown: the click reaches the listener from construction alone.
        pop.getInsideViewById(R.id.outLogin).performClick();

        assertEquals(1, clicked.size());
        assertEquals(R.id.outLogin, (int) clicked.get(0));
    }
}

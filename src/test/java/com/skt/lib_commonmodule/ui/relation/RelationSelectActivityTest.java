/*
 * Checks that the relation screen answers its confirm button with RESULT_OK and a relationName
 * extra. The extra holds the text typed into the free-text box, unless a listed relation is
 * clicked afterwards: that click empties the box, and the listed name is returned instead.
 */
package com.skt.lib_commonmodule.ui.relation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** Picking the relation (opened by the child's profile screens; their extras carry hidden names, so none here). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RelationSelectActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    /**
     * Clicks confirm, requires RESULT_OK from the screen's shadow, and returns the relationName
     * extra of the result intent, so both cases are judged by what the caller would receive.
     */
    private String confirm(RelationSelectActivity screen) {
        screen.findViewById(R.id.btnConfirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent().getStringExtra("relationName");
    }

    @Test
    public void aTypedNameIsHandedBackUnlessAListedOneIsPickedAfterIt() throws Exception {
        // An empty server input is enough: only the signed-in settings that SignedInParent writes
        // are needed behind this screen.
        parent = new SignedInParent("{}");
        Intent intent = new Intent(parent.app, RelationSelectActivity.class);
        RelationSelectActivity typed = Robolectric.buildActivity(RelationSelectActivity.class, intent).setup().get();
        ((CommonEditBox) typed.findViewById(R.id.etEtc)).setText("Godmother");
        assertEquals("Godmother", confirm(typed));

        // A second screen from the same intent starts from an empty box, so the typed-then-picked
        // order can be tested on its own.
        RelationSelectActivity picked = Robolectric.buildActivity(RelationSelectActivity.class, intent).setup().get();
        CommonEditBox other = picked.findViewById(R.id.etEtc);
        other.setText("Godmother");
        picked.findViewById(R.id.rbFather).performClick();
        // The box must already be empty before confirming, which shows the click itself clears the
        // typed name.
        assertEquals("", other.getTrimmedText());
        assertEquals(picked.getString(R.string.pcr_child_relation_father), confirm(picked));
    }
}

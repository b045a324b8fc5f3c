/*
 * Opens the vehicle profile screen on a profile with one mode-5 channel, id 7, edits that channel
 * through the channel editor into id 8 with equation A*2, and checks that it replaces the old one
 * rather than joining it. It then opens the editor again from the mode's add row, saves a channel
 * with id 9 and checks that mode 5 now holds two. Each editor round trip launches the editor from
 * the screen's started-for-result intent, saves with action 2 and hands the editor's result back
 * to the screen's activity.
 */
package com.valrinia.app.ui.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.valrinia.app.HandheldApplication;
import com.valrinia.app.ui.channel.ChannelEditorActivity;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ActionItem;
import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.ChannelEditorPresenter;
import unnamed.ChannelEntry;
import unnamed.MenuItemHandler;
import unnamed.ObdChannel;
import unnamed.VehicleProfile;
import unnamed.VehicleProfileScreen;

/** The vehicle profile screen lists the profile's channels; a channel edited in the editor replaces the old one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HandheldApplication.class)
public class VehicleProfileScreenTest {
    @Test
    public void editedChannelReplacesThePreviousOne() throws InterruptedException {
        AppContainer app = AppContainer.instance;
        VehicleProfile profile = new VehicleProfile();
        HashMap mode5 = new HashMap();
        // Mode 5's channels are keyed by channel id; the only entry is id 7 with equation A*256+B.
        mode5.put(7, new ObdChannel(5, 7, 0x0cL, 0, null, "A*256+B", false, 3));
        profile.pidsByMode.put(5, mode5);
        // As the vehicle profile list opens the screen.
        Intent intent = BaseAppCompatActivity.createIntent(app.appContext,
                VehicleProfileScreen.createSavedState(app, profile, false), VehicleProfileActivity.class);
        VehicleProfileActivity activity = Robolectric.buildActivity(VehicleProfileActivity.class, intent).setup().get();
        VehicleProfileScreen screen = (VehicleProfileScreen) activity.fragment;
        ChannelEntry entry = findEntry(screen);
        assertEquals(7, entry.channel.channelId);

        // The row's edit button opens the channel editor; there the channel code and equation change and are saved.
        entry.getLaunchAction().onClick(null);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        ChannelEditorActivity editor = Robolectric.buildActivity(ChannelEditorActivity.class, started.intent).setup().get();
        ChannelEditorPresenter presenter = (ChannelEditorPresenter) editor.fragment;
        // channelName and options are what the save turns into the channel's id and equation, as
        // the checks below show.
        presenter.channelName = 8;
        presenter.options = "A*2";
        // Action 2 saves, and the editor must report RESULT_OK.
        new ActionItem(presenter, 2).onClick(null);
        ShadowActivity editorShadow = Shadows.shadowOf(editor);
        assertEquals(Activity.RESULT_OK, editorShadow.getResultCode());
        shadow.receiveResult(started.intent, editorShadow.getResultCode(), editorShadow.getResultIntent());

        ChannelEntry edited = findEntry(screen);
        assertNotNull(edited);
        assertEquals(8, edited.channel.channelId);
        assertEquals("A*2", edited.channel.equation);
        // Still one channel in mode 5: the edit replaced id 7 instead of adding id 8 beside it.
        assertEquals(1, screen.vehicleProfile.getPidsForMode(5, false).size());

        // The mode's add row opens the editor on a new channel; saved with code 9, it joins the list. The
        // screen drops a second navigation within half a second of the first, so the tap comes later.
        Thread.sleep(600);
        // Index 5 picks the mode's add row among the screen's items.
        for (Object item : screen.items) {
            if (item instanceof MenuItemHandler && ((MenuItemHandler) item).index == 5) {
                ((MenuItemHandler) item).getLaunchAction().onClick(null);
            }
        }
        started = shadow.getNextStartedActivityForResult();
        editor = Robolectric.buildActivity(ChannelEditorActivity.class, started.intent).setup().get();
        presenter = (ChannelEditorPresenter) editor.fragment;
        presenter.channelName = 9;
        presenter.options = "A";
        new ActionItem(presenter, 2).onClick(null);
        // RESULT_OK is passed directly here, together with the editor's result intent.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, Shadows.shadowOf(editor).getResultIntent());
        assertEquals(2, screen.vehicleProfile.getPidsForMode(5, false).size());
    }

    /**
     * Returns the last ChannelEntry among the screen's items, or null if there is none; the screen
     * lists one channel each time this is called, so that entry is the one under test.
     */
    private static ChannelEntry findEntry(VehicleProfileScreen screen) {
        ChannelEntry entry = null;
        for (Object item : screen.items) {
            if (item instanceof ChannelEntry) {
                entry = (ChannelEntry) item;
            }
        }
        return entry;
    }
}

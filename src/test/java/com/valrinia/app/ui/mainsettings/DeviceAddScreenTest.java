/*
 * Opens main settings, taps its add row, follows the started intent into the device add screen,
 * taps the phone GPS entry there and hands that screen's result back to main settings. The device
 * list shared through app.taskScheduler is cleared first, so afterwards it must hold just the new
 * model 100, which must also appear in device_settings.json in storage folder 7.
 */
package com.valrinia.app.ui.mainsettings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.valrinia.app.HandheldApplication;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AnnotationMapBuilder;
import unnamed.AppContainer;
import unnamed.CameraSpec;
import unnamed.ConnectionSettings;
import unnamed.DeviceScanPresenter;
import unnamed.ItemModel;
import unnamed.ListHolder;
import unnamed.MainSettingsPresenter;
import unnamed.MenuItemHandler;

/** The main settings add row opens the add screen; the picked model lands in the stored device list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HandheldApplication.class)
public class DeviceAddScreenTest {
    @Test
    public void pickedPhoneGpsIsAddedAndSaved() {
        AppContainer app = AppContainer.instance;
        // Cleared up front so the size check below counts only the device this test adds.
        ArrayList devices = (ArrayList) app.taskScheduler.second;
        devices.clear();
        MainSettingsActivity main = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        for (ItemModel item : ((MainSettingsPresenter) main.fragment).items) {
            // Index 1 picks the add row among the presenter's items.
            if (item instanceof MenuItemHandler && ((MenuItemHandler) item).index == 1) {
                item.getLaunchAction().onClick(null);
            }
        }
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The add screen must be started for a result with request code 8.
        assertEquals(8, started.requestCode);
        DeviceSettingsAddActivity add = Robolectric.buildActivity(DeviceSettingsAddActivity.class, started.intent).setup().get();

        // The phone's own GPS (model 100) needs no scan and no further settings: a tap adds it.
        add.list.measure(0, 0);
        // The list is measured before its rows are read; the clicked row is the one at model 100's
        // index in classicDevices.
        add.list.getChildAt(((DeviceScanPresenter) add.fragment).classicDevices.indexOf(100)).performClick();
        ShadowActivity shadowAdd = shadowOf(add);
        // Main settings only sees the pick once the add screen's result code and intent are
        // delivered back to it.
        shadowOf(main).receiveResult(started.intent, shadowAdd.getResultCode(), shadowAdd.getResultIntent());

        assertEquals(1, devices.size());
        assertEquals(100, ((CameraSpec) devices.get(0)).settings.type);
        File file = new File(AnnotationMapBuilder.createStorageDirectories(app.appContext).getFolder(7), "device_settings.json");
        ArrayList saved = ((ListHolder) app.getJsonStore().readFile(file, ListHolder.class)).items;
        assertEquals(100, ((ConnectionSettings) saved.get(0)).type);
    }
}

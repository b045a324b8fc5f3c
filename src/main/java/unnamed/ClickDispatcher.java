/*
 * Routes one dialog-button click to one of six actions, chosen by the integer kind given at
 * construction. Each action casts target to the matching dialog or fragment type and reads its
 * presenter. Kind 0 hands off to an ActionItem2 built with code 9. Every other kind packs the
 * presenter's current data into a bundle from createSaveState, sets it as the activity result,
 * then closes the navigator. The DialogInterface and button index are ignored, so the listener
 * behaves the same on any button.
 */
package unnamed;

import android.content.DialogInterface;

import java.io.File;

public final class ClickDispatcher implements DialogInterface.OnClickListener
{
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int arg)
    {
        // kind and target must agree. For example, kind 3 needs target to be a PreferenceStore
        // whose presenter is a SliderPreferenceState, or the cast throws ClassCastException. Any
        // kind outside 0 to 4 takes the text-input branch.
        switch (this.kind) {
            case 0:
                ColorPickerPresenter presenter = (ColorPickerPresenter) ((ColorPickerDialog) this.target).presenter;
                // getClass() only forces a NullPointerException when the presenter is null, before
                // any work starts.
                presenter.getClass();
                new ActionItem2(presenter, 9).onClick(null);
                break;
            case 1:
                GaugeDisplayFragment fragmentPresenter = (GaugeDisplayFragment) ((GaugeEditorDialogFragment) this.target).presenter;
                fragmentPresenter.getClass();
                AppContainer container = fragmentPresenter.appContainer;
                CoStateBundle saveState = container.createSaveState();
                // The gauge is turned into a template and serialized to JSON as Gauge, so the
                // result carries a string rather than the object.
                saveState.putString("gauge", container.getJsonStore().toJson(fragmentPresenter.gauge.toTemplate(fragmentPresenter.gaugeHelper), Gauge.class, false));
                ActivityNavigator activity = fragmentPresenter.navigator;
                // The result is set before close is called, the same order every result branch
                // keeps.
                activity.setActivityResult(saveState);
                activity.close();
                break;
            case 2:
                ImagePickerPlugin imagePickerPlugin = (ImagePickerPlugin) ((ImagePickerDialogFragment) this.target).presenter;
                imagePickerPlugin.getClass();
                AppContainer appContainer = imagePickerPlugin.context;
                ActivityNavigator activity2 = imagePickerPlugin.host;
                CoStateBundle saveState2 = appContainer.createSaveState();
                saveState2.putString("id", imagePickerPlugin.pickerId);
                File file = imagePickerPlugin.imageFile;
                // imagePathname is written only when a file exists, so a result without it carries
                // just the picker id.
                if (file != null) {
                    saveState2.putString("imagePathname", file.getAbsolutePath());
                }
                activity2.setActivityResult(saveState2);
                activity2.close();
                break;
            case 3:
                SliderPreferenceState sliderPresenter = (SliderPreferenceState) ((PreferenceStore) this.target).presenter;
                sliderPresenter.getClass();
                CoStateBundle saveState3 = sliderPresenter.bundleFactory.createSaveState();
                saveState3.putString("id", sliderPresenter.sliderId);
                saveState3.putFloat("value", sliderPresenter.currentValue);
                ActivityNavigator views = sliderPresenter.registry;
                views.setActivityResult(saveState3);
                views.close();
                break;
            case 4:
                ChoiceViewModel choiceViewModel = (ChoiceViewModel) ((ChoiceDialogFragment) this.target).presenter;
                choiceViewModel.getClass();
                AppContainer container2 = choiceViewModel.context;
                CoStateBundle saveState4 = container2.createSaveState();
                // The selected channels travel as one JSON string, serialized with ChannelModel as
                // the type.
                saveState4.putString("selectedChannels", ((JsonStore) container2.components.jsonStore).toJson(choiceViewModel.buildSelection(), ChannelModel.class, false));
                ActivityNavigator observer = choiceViewModel.listener;
                observer.setActivityResult(saveState4);
                observer.close();
                break;
            default:
                TextInputPreference textPresenter = (TextInputPreference) ((PreferenceLookup) this.target).presenter;
                textPresenter.getClass();
                CoStateBundle saveState5 = textPresenter.stateFactory.createSaveState();
                saveState5.putString("id", textPresenter.key);
                saveState5.putString("value", textPresenter.value);
                ActivityNavigator context = textPresenter.helper;
                context.setActivityResult(saveState5);
                context.close();
                break;
        }
    }
}

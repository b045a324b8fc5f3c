/*
 * Supplies a choice list in one of two modes: mode 0 offers the video channels present in the
 * current sample buffer, and mode 1 offers overlay UUIDs from gaugeClusters. The constructor fills
 * options, and getLabels turns them into display text. selectedIndex maps the stored setting back
 * to a position. select writes the picked value into settings and fires an event. The channel
 * settings key depends on whether comparisonIndex is a comparison slot.
 */
package unnamed;

import com.valrinia.app.R;

import java.util.ArrayList;
import java.util.List;

public final class OverlayChoiceList extends BaseChoice
{

	@Override
	public final int selectedIndex()
	{
		switch(mode)
		{
		case 0:
			int i = host.appContext.settings.getInt(ViewModes.isComparison(host.comparisonIndex) ? "videoComparisonChannelIdForAnalysis" : "videoChannelIdForAnalysis");
			// indexOf gives -1 when the stored channel is not offered, and max maps that to the
			// first entry: options [0, 2] with stored channel 1 select index 0.
			return Math.max(0, options.indexOf(Integer.valueOf(i)));

		default:
			String s = host.appContext.gaugeClusters.getActiveOverlay().uuid;
			return Math.max(0, options.indexOf(s));
		}
	}

	@Override
	public final List getLabels()
	{
		switch(mode)
		{
		case 0:
			ArrayList arraylist1 = new ArrayList();
			for(Object option : options)
			{
				int channel = (Integer)option;
				// Labels are 1-based, so channel 2 shows as the title followed by 3.
				arraylist1.add(host.appContext.appContext.getString(R.string.video_channel_title) + " " + (channel + 1));
			}

			return arraylist1;

		default:
			ArrayList arraylist = new ArrayList();
			for(Object option : options)
			{
				String s = (String)option;
				DashboardLayout databaseoverlay = host.appContext.gaugeClusters.findOverlay(s);
				// Falls back to N/A when the overlay is not found or has no overlayName setting.
				String s1 = "N/A";
				if(databaseoverlay != null)
					s1 = databaseoverlay.settings.getString("overlayName", "N/A");
				arraylist.add(s1);
			}

			return arraylist;
		}
	}

	@Override
	public final void select(int i)
	{
		switch(mode)
		{
		case 0:
			int j = ((Integer)options.get(i)).intValue();
			VideoOverlayPresenter linegraphcontroller = host;
			AxisKind appsettings = linegraphcontroller.appContext.settings;
			int slot = linegraphcontroller.comparisonIndex;
			boolean flag = ViewModes.isComparison(slot);
			String s1 = "videoChannelIdForAnalysis";
			if(flag)
				s1 = "videoComparisonChannelIdForAnalysis";
			appsettings.putInt(s1, j);
			// If a sampler exists for the slot, it reads the channel back from its own settings,
			// keyed by the model's slot, then switches its buffer and dispatches an event.
			BufferedSampler sampler = (BufferedSampler) ((ReplayController) linegraphcontroller.activityHost).samplers.get(slot);
			if(sampler != null)
			{
				AxisKind appsettings1 = sampler.context.settings;
				AnalysisModel analysismodel = sampler.model;
				boolean flag1 = ViewModes.isComparison(analysismodel.slot);
				String s2 = "videoChannelIdForAnalysis";
				if(flag1)
					s2 = "videoComparisonChannelIdForAnalysis";
				int channel = appsettings1.getInt(s2);
				sampler.sampleBuffer.selectChannel(channel);
				analysismodel.events.dispatch(5, 6, 0);
			}
			break;

		default:
			String s = (String)options.get(i);
			VideoOverlayPresenter linegraphcontroller1 = host;
			AppContainer applicationcontainer = linegraphcontroller1.appContext;
			// Nothing is written or dispatched when the choice equals the active overlay; a null
			// choice skips the write but still dispatches.
			if(!StringUtil.areEqual(applicationcontainer.gaugeClusters.getActiveOverlay().uuid, s))
			{
				OverlayStore databaseoverlays = applicationcontainer.gaugeClusters;
				if(s != null)
					databaseoverlays.container.settings.putString("analysisOverlayUuid", s);
				else
					databaseoverlays.getClass();
				linegraphcontroller1.timeline.dispatch(7, 1, 0);
			}
			break;
		}
		return;
	}

	@Override
	public boolean isAvailable()
	{
		switch(mode)
		{
		case 0:
			// The constructor never leaves the mode-0 list empty, so this is true unless options
			// is emptied afterwards.
			return !options.isEmpty();

		default:
			return super.isAvailable();
		}
	}

	@Override
	public boolean isFixed()
	{
		switch(mode)
		{
		// Mode 1 is always fixed and, below, always disabled.
		case 1:
			return true;

		default:
			return super.isFixed();
		}
	}

	@Override
	public boolean isEnabled()
	{
		switch(mode)
		{
		case 1:
			return false;

		default:
			return super.isEnabled();
		}
	}

	public OverlayChoiceList(VideoOverlayPresenter linegraphcontroller, int mode)
	{
		super();
		this.mode = mode;
		switch(mode)
		{
		// Every mode other than 1 builds the channel list by probing channels 0 to 2. With no
		// sampler, no buffer or no channel found, it falls back to [0].
		default:
			host = linegraphcontroller;
			ArrayList arraylist = new ArrayList();
			BufferedSampler tracesource = (BufferedSampler) ((ReplayController) linegraphcontroller.activityHost).samplers.get(linegraphcontroller.comparisonIndex);
			TrackBuffer tracebuffer = null;
			if(tracesource != null)
				tracebuffer = tracesource.sampleBuffer;
			if(tracebuffer != null)
			{
				for(int i = 0; i < 3; i++)
					if(tracebuffer.hasChannel(i))
						arraylist.add(Integer.valueOf(i));

			}
			if(arraylist.isEmpty())
				arraylist.add(Integer.valueOf(0));
			options = arraylist;
			break;

		case 1:
			host = linegraphcontroller;
			options = linegraphcontroller.appContext.gaugeClusters.getAllUuids();
			break;
		}
	}

	public final VideoOverlayPresenter host;
	public final ArrayList options;
	public final int mode;
}

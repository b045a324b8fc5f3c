package unnamed;

import java.util.Iterator;

public final class GroupItem extends ItemBase {
	public final ChannelContext host;
	public final DeviceSelector2 model;

	/**
	 * Item order is fixed: a DefaultTask, a LapItem, then one item per entry of
	 * getSections(model). The trailer is assigned, not added as an item.
	 */
	public GroupItem(ChannelContext args, DeviceSelector2 model) {
		super(args);
		this.host=args;
		this.model=model;
		addItem(new DefaultTask(args));
		addItem(new LapItem(args, 1));
		Iterator it=getSections(model).iterator();
		while(it.hasNext()) {
			addItem((SectionLayout)it.next());
		}
		this.trailer=new LapItem(args, 1009, 1010);
	}

	@Override
	public final String getTitle() {
		ChannelContext channelContext=this.host;
		ActivityNavigator activityNavigator=channelContext.navigator;
		// The title of the model's channel type is formatted into text 310.
		return channelContext.strings.formatText(channelContext.formatter.formatTitle(this.model.type), 310);
	}

	@Override
	public final String toString() {
		return this.model.toString();
	}
}

/*
 * Runs one pending batch of a ListItemAnimator's item animations: mode 0 handles moves, mode 1
 * changes, and any other mode additions. For each item it starts a ViewPropertyAnimator with the
 * animator's matching duration and listener, and records the holder in the matching running list.
 * When every animation has started, the batch is cleared and removed from the animator's list of
 * pending batches.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

public final class ItemAnimationRunnable implements Runnable
{
    public ItemAnimationRunnable(ListItemAnimator itemAnimator, ArrayList arrayList, int i) {
        mode = i;        
        animator = itemAnimator;
        items = arrayList;
    }

    public final void run()
    {
        switch (mode) {
        case 0:
            ArrayList arraylist = items;
            int j = 0;
            for (int size = arraylist.size(); j < size; j++)
            {
                Object obj = arraylist.get(j);
                int k = ((TileBounds)obj).left;
                int l = ((TileBounds)obj).top;
                int i1 = ((TileBounds)obj).right;
                int j1 = ((TileBounds)obj).bottom;
                ViewHolder viewholder3 = ((TileBounds)obj).item;
                animator.getClass();
                View view3 = viewholder3.itemView;
                // k becomes right minus left and l bottom minus top; for example, left 10 and
                // right 40 give 30. Both values go to MoveAnimationListener.
                k = i1 - k;
                l = j1 - l;
                // Only an axis with a non-zero difference is animated back to translation 0.
                if (k != 0)
                {
                    view3.animate().translationX(0.0F);
                }
                if (l != 0)
                {
                    view3.animate().translationY(0.0F);
                }
                obj = view3.animate();
                // Each holder joins moveAnimations before its animation starts.
                animator.moveAnimations.add(viewholder3);
                ((ViewPropertyAnimator) (obj)).setDuration(animator.moveDuration).setListener(new MoveAnimationListener(animator, viewholder3, k, view3, l, ((ViewPropertyAnimator) (obj)), 0)).start();
            }

            // The batch is emptied and dropped from moveLists once every animation in it has
            // started.
            arraylist.clear();
            animator.moveLists.remove(arraylist);
            break;

        case 1:            
            ArrayList arraylist1 = items;
            int k1 = 0;
            for (int size1 = arraylist1.size(); k1 < size1; k1++)
            {

                Object obj1 = arraylist1.get(k1);
                ArrayList arraylist4 = animator.changeAnimations;
                long l2 = animator.changeDuration;
                ViewHolder viewholder = ((ChangeInfoB) (obj1)).oldHolder;
                View view = null;
                View view2;
                if (viewholder == null)
                {
                    view2 = null;
                } else
                {
                    view2 = viewholder.itemView;
                }
                ViewHolder viewholder1 = ((ChangeInfoB) (obj1)).newHolder;
                if (viewholder1 != null)
                {
                    view = viewholder1.itemView;
                }
                // The old view slides by to minus from and fades to alpha 0; fromLeft 0 and toLeft
                // 100 move it 100 to the right. Either holder may be null, and a null holder is
                // skipped.
                if (view2 != null)
                {
                    ViewPropertyAnimator viewpropertyanimator = view2.animate().setDuration(l2);
                    arraylist4.add(((ChangeInfoB) (obj1)).oldHolder);
                    viewpropertyanimator.translationX(((ChangeInfoB) (obj1)).toLeft - ((ChangeInfoB) (obj1)).fromLeft);
                    viewpropertyanimator.translationY(((ChangeInfoB) (obj1)).toTop - ((ChangeInfoB) (obj1)).fromTop);
                    viewpropertyanimator.alpha(0.0F).setListener(new ViewAnimatorListener2(animator, ((ChangeInfoB) (obj1)), viewpropertyanimator, view2, 0)).start();
                }
                // The new view returns to translation 0 and fades in to alpha 1; its listener gets
                // 1 here, and the old view's gets 0.
                if (view != null)
                {
                    ViewPropertyAnimator viewpropertyanimator1 = view.animate();
                    arraylist4.add(((ChangeInfoB) (obj1)).newHolder);
                    viewpropertyanimator1.translationX(0.0F).translationY(0.0F).setDuration(l2).alpha(1.0F).setListener(new ViewAnimatorListener2(animator, ((ChangeInfoB) (obj1)), viewpropertyanimator1, view, 1)).start();
                }
            }

            arraylist1.clear();
            animator.changeLists.remove(arraylist1);
            break;

        default:
            ArrayList viewholder2 = items;
            int i2 = 0;
            for (int size2 = viewholder2.size(); i2 < size2; i2++)
            {
                Object obj2 = viewholder2.get(i2);
                ViewHolder ministandbuttontile1 = (ViewHolder) obj2;
                animator.getClass();
                View view2 = ministandbuttontile1.itemView;
                ViewPropertyAnimator viewpropertyanimator = view2.animate();
                animator.addAnimations.add(ministandbuttontile1);
                // Added views fade in to alpha 1 over addDuration and are tracked in
                // addAnimations.
                viewpropertyanimator.alpha(1.0F).setDuration(animator.addDuration).setListener(new ItemAnimationListener(animator, ministandbuttontile1, view2, viewpropertyanimator)).start();
            }

            viewholder2.clear();
            animator.additionLists.remove(viewholder2);
            break;
        }
    }

    public final int mode;
    public final ListItemAnimator animator;
    public final ArrayList items;
}

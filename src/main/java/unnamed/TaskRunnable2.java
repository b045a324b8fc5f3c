/*
 * Runs one of thirteen small tasks chosen by caseId. Each task casts payload and argument to its
 * own types, so an instance works only with the pairing its case expects. The tasks settle a
 * finished future into a ValueBuffer, pass a loaded typeface on, centre an indicator child, switch
 * pager pages, repeat a stepper, evict a cache node, remove a group from a list, complete sign-in,
 * time out a future, report a product query, and call codec listeners under their lock. Case 12
 * and default share one body.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;
import android.view.View;

import com.valrinia.app.ui.pageindicator.IconPageIndicator;
import com.valrinia.app.ui.pageindicator.TabPageIndicator;
import com.valrinia.app.ui.utils.NumberStepperView;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.function.Consumer;

public final class TaskRunnable2 implements Runnable {

  @Override
  public final void run() {
    int id = this.caseId;
    Object content = this.argument;
    Object parent = this.payload;
    switch(id) {
      case 0:
        ValueBuffer buf = (ValueBuffer) parent;
        ListenableFuture result = (ListenableFuture) content;
        // A FailedFuture with a non-null failure goes straight to onError without calling get().
        if (result instanceof FailedFuture) {
          Throwable failure = ((FailedFuture) result).getFailure();
          if (failure != null) {
            buf.onError(failure);
            return;
          }
        }
        boolean wasInterrupted = false;
        Object r;
        try {
          // get() is retried after an InterruptedException so a done future is still read, and the
          // interrupt flag is restored once afterwards, or before rethrowing. A future that is not
          // done raises IllegalStateException, which the Throwable catch sends to onError like any
          // other failure.
          if (result.isDone()) {
            while (true) {
              try {
                r = result.get();
              } catch (InterruptedException e) {
                wasInterrupted = true;
                continue;
              } catch (Throwable e) {
                if (wasInterrupted) {
                  Thread.currentThread().interrupt();
                }
                throw e;
              }
              if (wasInterrupted) {
                Thread.currentThread().interrupt();
              }
              break;
            }
          } else {
            throw new IllegalStateException(
                ThemeUtils.formatTemplate("Future was expected to be done: %s", result));
          }
        } catch (ExecutionException e) {
          // ExecutionException is unwrapped, so onError receives the task's own cause.
          buf.onError(e.getCause());
          return;
        } catch (Throwable e) {
          buf.onError(e);
          return;
        }

        Integer override = (Integer) r;
        BillingSupport buff1 = (BillingSupport) buf.values;
        // A positive value is reported through buf.values and then passed as a status to
        // buf.store. Zero or a negative value runs buf.index instead.
        if (override > 0) {
          int buff2 = buf.count;
          Objects.requireNonNull(buff1);
          Status2 status2 = BillingResponses.createStatus("Billing override value was set by a license tester.", override);
          buff1.reportStatus(93, buff2, status2);
          ((Consumer) buf.store).accept(status2);
        } else {
          ((Runnable) buf.index).run();
        }
        break;
      case 1:
        TaggedDelegate outer = (TaggedDelegate) content;
        Typeface typeface = (Typeface) parent;
        PermissionChecker res = (PermissionChecker) outer.delegate;
        // The typeface is forwarded only when the delegate is still set.
        if (res != null) {
          res.onTypefaceLoaded(typeface);
        }
        break;
      case 2:
        View view2 = (View) content;
        int left2 = view2.getLeft();
        IconPageIndicator indicator = (IconPageIndicator) parent;
        // Scrolls so the child sits centred. With left 300, indicator width 400 and child width
        // 100, x = 300 - 150 = 150. pendingUpdate is then cleared.
        indicator.smoothScrollTo(
            left2 - (indicator.getWidth() - view2.getWidth()) / 2, 0);
        indicator.pendingUpdate = null;
        break;
      case 3:
        PresenterHolder holder2 = (PresenterHolder) parent;
        LiveSessionPresenter presenter = holder2.presenter;
        // Switches the pager only when the page kind is in the list; an indexOf result of -1
        // leaves the current page unchanged.
        int index = presenter.pages.indexOf((PageKind) content);
        if(index >= 0) {
          presenter.activity.viewPager.setCurrentItem(index);
        }
        break;
      case 4:
        StepperHolder holder = (StepperHolder) parent;
        // Clears posted, steps once, and reposts itself every 150 ms while the argument view stays
        // enabled. The repeat stops at the first run that finds the view disabled.
        holder.posted = false;
        NumberStepperView.adjustValue(holder.stepper, holder.step);
        if(((View)content).isEnabled()) {
          holder.view.postDelayed(this, 150L);
        }
        break;
      case 5:
        BoundedCache cache = (BoundedCache) parent;
        LinkedNodeDeque keys = cache.list;
        LinkedNode node = (LinkedNode) content;
        // Unlinks the node only if the deque still holds it. It patches head when the node was
        // first and tail when it was last, and clears the node's own links so it is fully
        // detached. removeEntry runs either way.
        if (keys.isLinked(node)) {
          LinkedNode next;
          LinkedNode prev = node.previous;
          next = node.next;
          if (prev == null) {
            keys.head = next;
          } else {
            prev.next = next;
            node.previous = null;
          }
          if (next == null) {
            keys.tail = prev;
          } else {
            next.previous = prev;
            node.next = null;
          }
        }
        cache.removeEntry(node);
        break;
      case 6:
        ArrayList arrayList = ((ListOwner) parent).items;
        ReceiverGroup group = (ReceiverGroup) content;
        // Removes the group only if it is present; removeAt takes the index of its first
        // occurrence.
        if (arrayList.contains(group)) {
          int index2 = arrayList.indexOf(group);
          StringUtils.removeAt(arrayList, index2);
        }
        break;
      case 7:
        View view = (View) content;
        int left = view.getLeft();
        TabPageIndicator indicator2 = (TabPageIndicator) parent;
        indicator2.smoothScrollTo(
            left - (indicator2.getWidth() - view.getWidth()) / 2, 0);
        indicator2.pendingUpdate = null;
        break;
      case 8:
        SignInCoordinator coordinator = (SignInCoordinator) parent;
        SignInResult response = (SignInResult) content;
        Objects.requireNonNull(coordinator);
        ConnectionResult result2 = response.connectionResult;
        // A zero error code takes the account path, and any other code goes straight to
        // reportError.
        if(result2.errorCode == 0) {
          AccountAccessorParcel accountParcel = response.accountParcel;
          Preconditions3.checkNotNull(accountParcel);
          ConnectionResult result3 = accountParcel.account;
          // A non-zero account result is logged and reported, and the listener is finished before
          // the early return.
          if(result3.errorCode != 0) {
            String m = String.valueOf(result3);
            Exception e = new Exception();
            Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: " + m, e);
            coordinator.apiManager.reportError(result3);
            coordinator.listener.finish();
            return;
          }

          ApiManager apiManager = coordinator.apiManager;
          IBinder binder = accountParcel.accountAccessorBinder;
          AccountAccessor accessor;
          // A binder that exposes the accessor interface locally is used directly. Otherwise a
          // proxy wraps it.
          if (binder == null) {
            accessor = null;
          } else {
            int gmsConstant = GmsConstants.value;
            IInterface iface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            if (iface instanceof AccountAccessor) {
              accessor = (AccountAccessor) iface;
            } else {
              accessor = new AccountAccessorProxy(binder, "com.google.android.gms.common.internal.IAccountAccessor", 2);
            }
          }
          Set accountSet = coordinator.accounts;
          Objects.requireNonNull(apiManager);
          // A missing accessor or account set reports a ConnectionResult built with code 4.
          // Otherwise both are stored and, if already connected, passed straight to the client.
          if (accessor == null || accountSet == null) {
            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
            apiManager.reportError(new ConnectionResult(4, null, null));
          } else {
            apiManager.account = accessor;
            apiManager.accounts = accountSet;
            if (apiManager.connected) {
              com.google.android.gms.common.internal.a client = (com.google.android.gms.common.internal.a) apiManager.client;
              client.g(accessor, accountSet);
            }
          }
        } else {
          coordinator.apiManager.reportError(result2);
        }
        // Every path that returns normally finishes the listener, including the early return
        // above.
        coordinator.listener.finish();
        break;
      case 9:
        Future future = (Future) content;
        // Acts only on a future that is still pending: it cancels the future with interruption,
        // then runs the runnable if one was given. A completed or cancelled future leaves the
        // runnable unrun.
        if (!future.isDone() && !future.isCancelled()) {
          Runnable runnable = (Runnable) parent;
          future.cancel(true);
          int timeoutConstant = DefaultTimeouts.value;
          if (runnable != null) {
            runnable.run();
          }
        }
        break;
      case 10:
        ProgressReporter reporter = (ProgressReporter) content;
        UploadHandler uploadHandler = (UploadHandler) parent;
        Status2 status4 = BillingResponses.defaultStatus;
        // Reports the default status first. A zero code turns each ProductRecord with non-null
        // details in list0 into a ProductEntry for finishWith. Any other code finishes with an
        // error result naming Inventory.
        reporter.report(24, 7, status4);
        ReadOnlyListIterator iterator0 = ImmutableList.k;
        ImmutableList list0 = ImmutableObjectArrayList.EMPTY;
        AsyncOperation operation = (ProductQueryOperation) uploadHandler.target;
        int code = status4.code;
        if (code == 0) {
          ArrayList products = new ArrayList<>();
          ReadOnlyListIterator listIterator = list0.listIterator(0);
          while (listIterator.hasNext()) {
            ProductRecord product = (ProductRecord) listIterator.next();
            ProductDetails details = product.getDetails();
            if(details != null) {
              products.add(new ProductEntry(product.id, details.price, product));
            }
          }
          operation.finishWith(products, null);
        } else {
          operation.finishWith(null, BillingClient.createErrorResult("Inventory", code));
        }
        break;
      case 11:
        CodecTask task2 = (CodecTask) parent;
        // The listener runs while holding the task's lock, so it is serialised with other code
        // that takes that lock.
        synchronized (task2.lock) {
          ((ResultCallback7) task2.listener).onResult((MuxerSession) content);
        }
        break;
      case 12:
      default:
        // Shared by case 12 and any unknown caseId: passes the session's result to the success
        // listener under the same lock.
        CodecTask task = (CodecTask) parent;
        synchronized(task.lock) {
          ((SuccessListener) task.listener).onSuccess(((MuxerSession) content).getResult());
        }
        break;
    }
  }

  @Override
  public String toString() {
    switch (caseId) {
      case 0:
        // Case 0 builds its string from the simple class name plus an appended entry holding the
        // ValueBuffer. Other cases use Object's identity string.
        RingState buffer = new RingState(TaskRunnable2.class.getSimpleName(), 12);
        ValueBuffer buf = (ValueBuffer) this.payload;
        CacheHolder tail2 = new CacheHolder(19, false);
        ((CacheHolder) buffer.last).next = tail2;
        buffer.last = tail2;
        tail2.value = buf;
        return buffer.toString();
      default:
        return super.toString();
    }
  }

  /**
   * Selects the task in both run and toString, and is fixed at construction.
   */
  public final int caseId;
  public final Object payload;
  public final Object argument;

  /**
   * The two constructors take the same three values in different orders.
   */
  public TaskRunnable2(Object content, int id, Object parent) {
    this.caseId = id;
    this.argument = content;
    this.payload = parent;
  }
  public TaskRunnable2(int id, Object parent, Object content, boolean stub) {
    this.caseId = id;
    this.payload = parent;
    this.argument = content;
  }
}

/*
 * Runs each task by posting it to DefaultClientHolder.defaultInstance when mode is 0, or on a new
 * thread for any other mode. getInstance lazily builds one shared mode-0 instance and stores the
 * application context in appContext on that first call.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class AppExecutor implements Executor {
	public static volatile AppExecutor instance;
	public final int mode;
	public static Context appContext;
	
	public AppExecutor(int j) {
		this.mode=j;
	}
	
	public final static AppExecutor getInstance(Context context) {
		AppExecutor appExecutor=instance;
		if(appExecutor==null) {
			synchronized(AppExecutor.class) {
				// The field is read again under the lock, so two threads that both saw null still
				// create only one instance.
				appExecutor=instance;
				if(appExecutor==null) {
					Context applicationContext=context.getApplicationContext();
					Preconditions3.checkNotNull(applicationContext);
					appContext=applicationContext;
					appExecutor=new AppExecutor(0);
					instance=appExecutor;
				}
            }
        }
        return appExecutor;
    }
	
	@Override
	public final void execute(Runnable r) {
		switch(this.mode) {
			case 0:
				DefaultClientHolder.defaultInstance.post(r);
				break;
			default:
				new Thread(r).start();
				break;
		}
	}
}

package com.valrinia.app;

import android.app.Application;

import com.valrinia.app.engine.Engine;

public class ValriNiaApplication extends Application {

  @Override
  public void onCreate() {
    super.onCreate();

    // Engine.getInstance() relies on this having run first, so initialize must stay before start.
    Engine.initialize(getApplicationContext());

    // Start the engine once it has been set up with the application context.
    Engine.getInstance().start();
  }
}

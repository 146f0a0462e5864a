package com.talvirio.reachability;

import android.annotation.SuppressLint;

@SuppressLint({ "NewApi", "SimpleDateFormat" })
public class MyCrashHandler implements Thread.UncaughtExceptionHandler{
	 
    private static MyCrashHandler crashHandler;
    private Thread.UncaughtExceptionHandler defaultHandler;
 
    private MyCrashHandler(){
    }
 
    public static MyCrashHandler instance(){
    	// Each call builds a new handler and replaces the static reference, so this is not a
    	// cached singleton.
    	crashHandler = new MyCrashHandler();
    	return crashHandler;
    }
 
    public void init(){
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
 
    @Override
	public void uncaughtException(Thread thread, Throwable e){
    	// Tells the game, then hands on to the handler it replaced, so the system's crash handling
    	// still runs.
    	Reachability.OnCatchException(e.getLocalizedMessage());
    	if (defaultHandler != null)
    		defaultHandler.uncaughtException(thread, e);
    }
}

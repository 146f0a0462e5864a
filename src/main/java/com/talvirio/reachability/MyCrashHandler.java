package com.talvirio.reachability;

import android.annotation.SuppressLint;

@SuppressLint({ "NewApi", "SimpleDateFormat" })
public class MyCrashHandler implements Thread.UncaughtExceptionHandler{
	 
    private static MyCrashHandler crashHandler;
    private Throwable ThrEx;
 
    private MyCrashHandler(){
    }
 
    public static MyCrashHandler instance(){
    	// Each call builds a new handler and replaces the static reference, so this is not a
    	// cached singleton.
    	crashHandler = new MyCrashHandler();
    	return crashHandler;
    }
 
    public void init(){
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
 
    @Override
	public void uncaughtException(Thread thread, Throwable e){
    	// The default handler is replaced without chaining, so the system crash handling is not
    	// invoked.
    	ThrEx = e;
    	
    	Reachability.OnCatchException(ThrEx.getLocalizedMessage());
    }
}

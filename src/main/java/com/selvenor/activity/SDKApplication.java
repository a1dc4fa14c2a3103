/*
 * Eager singleton that creates registered SDKAppBase modules at app start and forwards application
 * lifecycle events to them. Classes are registered first with registerApplicationInit. appInit
 * then stores the context, hands it to SdkInterface, and instantiates each distinct class in
 * registration order.
 */
package com.selvenor.activity;

import android.content.Context;
import android.content.res.Configuration;

import com.selvenor.base.SDKAppBase;
import com.selvenor.base.SdkInterface;
import com.selvenor.tool.MapCallback;

import java.util.ArrayList;
import java.util.List;

public class SDKApplication {

    private Context context;
    /**
     * Registered classes are instantiated only when appInit runs initCreate.
     */
    private List<Class<? extends SDKAppBase> > classInitList = new ArrayList<Class<? extends SDKAppBase>>();
    private List<SDKAppBase> appInitList = new ArrayList<SDKAppBase>();
    private static SDKApplication instance = new SDKApplication();

    private SDKApplication(){}

    public static SDKApplication getInstance(){
        return instance;
    }

    public void registerApplicationInit(Class<? extends SDKAppBase> clazz ){
        classInitList.add(clazz);
    }

    public void appInit(Context context ) {
        this.context = context;
        SdkInterface.Onit(context);
        initCreate();
    }

    /**
     * The callback runs after SdkInterface has the context and before any module's OnCreate.
     */
    public void appInit(Context context , MapCallback callback) {
        this.context = context;
        SdkInterface.Onit(context);
        if(callback != null){
            callback.Callback();
        }
        initCreate();
    }

    private void initCreate() {
        //去重
        classInitList = SdkInterface.removeDuplicateWithOrder(classInitList);

        // Each class needs an accessible no-argument constructor. A class that fails to
        // instantiate is logged and skipped, and the remaining classes still load.
        for (Class<? extends SDKAppBase> classz : classInitList) {
            try {
                SDKAppBase app = classz.newInstance();
                appInitList.add(app);
                app.OnCreate(context);
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }


    //=============================重写app
    public void onTerminate()    {
        // Events reach modules in the order they were created.
        for (SDKAppBase app : appInitList) {
            app.OnTerminate();
        }
    }

    public void onLowMemory()    {
        for (SDKAppBase app : appInitList) {
            app.OnLowMemory();
        }
    }

    public void onConfigurationChanged(Configuration newConfig)    {
        for (SDKAppBase appBase : appInitList) {
            appBase.configurationChanged(newConfig);
        }
    }
    //=============================重写app

}

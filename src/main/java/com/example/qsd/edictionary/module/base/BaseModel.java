/*
 * Serializable base for data beans; dataCanUse reports every instance as usable unless overridden.
 */
package com.example.qsd.edictionary.module.base;

import java.io.Serializable;

public class BaseModel implements Serializable {

    public int adapterItemType;

    public boolean dataCanUse(){
        return true;
    }
}

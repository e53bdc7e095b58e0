package com.example.qsd.edictionary.module.base;

import java.util.List;

/**
 * A response model that carries one page of a list. DRListRequestObserver reads the page through
 * findList; a null list is treated as empty.
 */
public abstract class BaseListModel extends BaseModel {

    public abstract List<? extends BaseModel> findList();
}

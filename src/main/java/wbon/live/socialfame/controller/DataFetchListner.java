package wbon.live.socialfame.controller;

import wbon.live.socialfame.model.DataModel;

/** Receives the cached rows Database reads, then the end of the read, on the main thread. */
public interface DataFetchListner {
    void onDeliverData(DataModel dataModel);

    void onHideDialog();
}

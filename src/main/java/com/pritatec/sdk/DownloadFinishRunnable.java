/*
 * Runs on the UI thread after the download and always asks the splash activity to update net
 * config with true.
 */
package com.pritatec.sdk;

class DownloadFinishRunnable implements Runnable {

    final DownloadCallback owner;

    DownloadFinishRunnable(DownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Integer division truncates, so 2500 ms logs as 2 seconds.
        MiliLog.debug(">>>>> MainActivity 下载完成回调... " + "耗时：" + (System.currentTimeMillis() - owner.startTime) / 1000 + " 秒");

        // 方案下载完成，更新网络配置
        owner.activity.onUpdateNetConfig(true);
    }
}

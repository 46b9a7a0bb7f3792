/*
 * When its broadcast arrives, brings this app's task to the front. getMyTaskId looks through up to
 * 30 running tasks for the first one whose top activity belongs to this package, and returns its
 * id, or -1 if none matches. onReceive moves that task to the front together with home, and does
 * nothing on -1.
 */
package com.garmevex.exchange.push;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class PushAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int id = getMyTaskId(context);
        if (id != -1) {
            am.moveTaskToFront(id, ActivityManager.MOVE_TASK_WITH_HOME); // 此方法需要权限android.permission.REORDER_TASKS
        }
    }

    /**
     * 获取当前任务id
     */
    public int getMyTaskId(Context ctx) {
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> listTaskInfo = activityManager.getRunningTasks(30);
        if (listTaskInfo != null && listTaskInfo.size() > 0) {
            for (ActivityManager.RunningTaskInfo ti : listTaskInfo) {
                if (ti.topActivity.getPackageName().equals(ctx.getPackageName())) {
                    return ti.id;
                }
            }
        }
        return -1;
    }

}

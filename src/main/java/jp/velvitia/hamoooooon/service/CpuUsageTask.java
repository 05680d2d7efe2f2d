/*
 * Samples /proc/stat on a Timer and keeps one ongoing notification showing overall and per-core
 * CPU usage plus available memory. start() runs run() on a fresh Timer at once and then every
 * period, stop() cancels that Timer, and cancelNotification() removes the notification by the same
 * id. Each run parses the total "cpu" line and the per-core lines after it into a CpuStat and
 * compares it with lastStat from the previous run. Because a comparison needs two samples, figures
 * appear only from the second tick on. The builder is created on the first run and reused, so
 * later ticks replace the same notification.
 */
package jp.velvitia.hamoooooon.service;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.R;
import jp.velvitia.hamoooooon.gsonmodel.CpuStat;
import jp.velvitia.hamoooooon.IconCache;

class CpuUsageTask extends TimerTask {
    /**
     * Delay between samples in milliseconds, passed straight to Timer.schedule.
     */
    long period;
    NotificationManager notificationManager;
    Timer timer;
    /**
     * Used by notify in run and by cancel in cancelNotification, so every tick replaces the single
     * notification and cancelling removes it.
     */
    int notificationId = 9889;
    @SuppressWarnings("deprecation")
    NotificationCompat.Builder notificationBuilder;
    
    final CpuCheckService service;

    /**
     * Previous sample; stays null until one run completes, so the first tick only records a
     * baseline.
     */
    CpuStat lastStat = null;
    
    public CpuUsageTask(CpuCheckService service, long period) {
        this.service = service;
        this.period = period;
        notificationManager =  (NotificationManager)service.getSystemService(Context.NOTIFICATION_SERVICE);
    }
    /**
     * The new Timer gets a wrapper TimerTask instead of this object, because a TimerTask that was
     * scheduled once cannot be scheduled again; the wrapper lets start be called again after stop.
     * The delay of 0 takes the first sample immediately.
     */
    public void start() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                CpuUsageTask.this.run();
            }
        }, 0,period);
    }
    public void stop() {
        if (timer != null) {
            timer.cancel();
        }       
        timer = null;
    }
    @SuppressWarnings("deprecation")
    @Override
    public void run() {
        // CPUとメモリ情報を取得し、ステータスバーに表示する(むりやり...)
        BufferedReader reader = null;
        try {
            
            if (notificationBuilder == null) {
                notificationBuilder = new NotificationCompat.Builder(service);
                notificationBuilder.setOngoing(true);
                PendingIntent pendingIntent = IconCache.createContentIntent(service);
                notificationBuilder.setContentIntent(pendingIntent);
                notificationBuilder.setDefaults(0);
                notificationBuilder.setSound(null);
            }

            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/stat")));
            StringBuilder sb = new StringBuilder();
            String line;

            // 全CPUのトータル値
            line = reader.readLine();
            CpuStat cpuStat = new CpuStat();
            if (line != null) {
                // Splitting on runs of spaces turns "cpu  10 20 ..." into the label and the tick
                // columns; starting at index 1 skips the label, so index 3 of the list is the idle
                // column.
                String[] tokens = line.split("[ ]+");
                List<Long> cpuStatList = new ArrayList<Long>();
                for (int i = 1; i < tokens.length; i++) {
                    cpuStatList.add(Long.parseLong(tokens[i]));
                }
                cpuStat.allCpuTickList = cpuStatList;
            }

            // 1CPU目〜nCPU目
            while ((line = reader.readLine()) != null) {
                // Per-core lines follow the total line and also begin with "cpu"; the first line
                // that does not ends the scan.
                if (line.indexOf("cpu") == 0) {
                    String[] tokens = line.split("[ ]+");
                    List<Long> cpuStatList = new ArrayList<Long>();
                    for (int i = 1; i < tokens.length; i++) {
                        cpuStatList.add(Long.parseLong(tokens[i]));
                    }
                    cpuStat.cpuStatList.add(cpuStatList);
                } else {
                    break;
                }
            }

            if (lastStat != null) {

                List<Long> all_now_list = cpuStat.allCpuTickList;
                List<Long> all_before_list = lastStat.allCpuTickList;
                List<Long> all_result = new ArrayList<Long>();
                long tandemAverage = 0;
                long average = 0;
                for (int i = 0; i < all_now_list.size(); i++) {
                    // Each column's delta since the last sample is kept, and their sum is the
                    // total number of ticks elapsed.
                    tandemAverage = all_now_list.get(i) - all_before_list.get(i);
                    all_result.add(tandemAverage);
                    average += tandemAverage;
                }
                // (経過時間-idle時間) * 100 / 経過時間
                int percentage = (int) ((average - all_result.get(3)) * 100 / average);
                List<Integer> cpu_percent_list = new ArrayList<Integer>();
                for (int k = 0; k < cpuStat.cpuStatList.size() && k < lastStat.cpuStatList.size(); k++) {
                    List<Long> now_list = cpuStat.cpuStatList.get(k);
                    // Cores are paired by position; a core missing from the previous sample is
                    // left out until the next tick.
                    List<Long> before_list = lastStat.cpuStatList.get(k);
                    List<Long> result_list = new ArrayList<Long>();
                    average = 0;
                    for (int i = 0; i < now_list.size(); i++) {
                        tandemAverage = now_list.get(i) - before_list.get(i);
                        result_list.add(tandemAverage);
                        average += tandemAverage;
                    }
                    // A core with no elapsed ticks reports 0 instead of dividing by zero.
                    if (average > 0) {
                        cpu_percent_list.add((int)((average - result_list.get(3))* 100 / average));
                    } else {
                        cpu_percent_list.add(0);
                    }
                }
                StringBuilder message = sb;
                message.append(percentage);
                message.append("%(");
                for (Integer percent: cpu_percent_list) {
                    message.append(percent);
                    message.append("%,");
                }
                // Drops the comma after the last core, giving for example "25%(10%,40%)".
                message.deleteCharAt(message.length() - 1);
                message.append(")");

                ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                ((ActivityManager)service.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memInfo);
                // availMem is in bytes, so 536870912 bytes become 512 MB.
                long memsize = memInfo.availMem / 1024 / 1024 ;
                message.append(service.getString(R.string.available_memory)).append(memsize).append("MB");
                notificationBuilder.setContentText(message.toString());
                notificationBuilder.setSmallIcon(HamoooooonApplication.getNumberDrawable(percentage));
                notificationManager.notify(notificationId, notificationBuilder.build());
            }
            // Set only after a read that did not throw, so a failed read leaves the older sample
            // as the baseline for the next tick.
            lastStat = cpuStat;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (Exception ex) {
                }
        }
    }
    
    public void cancelNotification() { 
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }
}

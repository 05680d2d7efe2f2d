/*
 * Serializable holder for allCpuTickList, a list of Long values, and cpuStatList, a list of Long
 * lists; both lists start empty.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CpuStat implements Serializable{
    public List<Long> allCpuTickList = new ArrayList<>();
    public List<List<Long>> cpuStatList = new ArrayList<>();
}

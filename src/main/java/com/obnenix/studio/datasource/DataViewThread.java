/*
 * Polls an IDataSource on its own thread. Each pass asks the source for data after the last known
 * offset, hands the source to the listener, and stores the source's new offset for the next pass.
 * The loop paces itself so a pass starts about every sleepInterval milliseconds, with a fixed 500
 * ms floor. Any exception reports the error on the JavaFX thread and ends the loop after the
 * current pass. stopThread may also be called from another thread.
 */
package com.obnenix.studio.datasource;

import com.obnenix.studio.error.AppException;
import com.obnenix.studio.error.ErrorReporter;

public class DataViewThread extends Thread {


    private IDataSourceListener listener = null;
    private IDataSource         dataSource    = null;

    private boolean shouldContinue      = true;
    private long    sleepInterval       = 0L; // in milliseconds

    private long    lastWakeUpTime      = 0L;

    private long    dataOffset          = 0L;

    /**
     * Sets shouldContinue to false and leaves sleepInterval at zero, so the thread runs one update
     * pass and then exits.
     */
    public DataViewThread(IDataSource dataSource, IDataSourceListener listener) {
        this.dataSource = dataSource;
        this.listener = listener;
        this.shouldContinue = false;
    }

    public DataViewThread(long sleepInterval, IDataSource dataSource, IDataSourceListener listener) {
        this.sleepInterval = sleepInterval;
        this.dataSource = dataSource;
        this.listener = listener;

        this.shouldContinue = true;
    }

    public void run(){
        while(true){
            this.lastWakeUpTime = System.currentTimeMillis();

            try {
                System.out.println(getName() + " do work");

                this.dataSource.updateData(this.dataOffset);
                this.listener.dataUpdated(this.dataSource);
                // Reading the offset after the listener call means the next pass asks only for
                // data beyond what this pass loaded.
                this.dataOffset = this.dataSource.dataOffset();

            } catch (AppException e) {
                ErrorReporter.reportErrorFromNonGuiThread(e);
                stopThread();
            } catch (Throwable e){
                ErrorReporter.reportErrorFromNonGuiThread(e);
                stopThread();
            }

            // this is just here to make sure we never loop without slowing down in case the sleep time
            // gets set to a negative number (which could happen for a host of reasons like the system time changing).
            doSleep(500L);

            long sleepTime = calculateSleepTime();

            System.out.println(getName() + " sleepTime = " + sleepTime);

            if(sleepTime > 0){
                doSleep(sleepTime);
            }

            if(!keepRunning()) break;
        }
    }

    /**
     * The 500 ms pause counts as work time. With sleepInterval 5000 and 200 ms of updating, the
     * result is about 5000 - 700 = 4300. A result of zero or less skips the second sleep.
     */
    private long calculateSleepTime(){
        long currentTime = System.currentTimeMillis();

        long workTime    = currentTime - this.lastWakeUpTime;

        return this.sleepInterval - workTime;
    }

    private void doSleep(long sleepTime) {
        try {
            Thread.sleep(sleepTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both accessors are synchronized so the loop sees a stopThread call made from another thread.
     */
    private synchronized boolean keepRunning(){
        return this.shouldContinue;
    }

    public synchronized void stopThread(){
        this.shouldContinue = false;
    }


    public static void main(String[] args) {
        long sleepInterval = 5000L;

        IDataSource dataSource = new NOPDataSource();

        IDataSourceListener listener = (updatedDataSource) -> { System.out.println("Notifying listener"); };

        DataViewThread dataViewThread = new DataViewThread(sleepInterval, dataSource, listener);
        dataViewThread.start();
    }

    private static class NOPDataSource implements IDataSource {

        @Override
        public String getName() {
            return "NOPDataSource";
        }

        @Override
        public long dataOffset() {
            return 0;
        }

        @Override
        public void updateData(long dataOffset) {
            System.out.println("NOPDataSource updating data from offset " + dataOffset);
        }

        @Override
        public CsvFileDataSourceNavigator getNavigator() {
            return null;
        }
    }
}

/*
 * Loads a log4j properties file from the given path through PropertyConfigurator, then prints that
 * path to the console.
 */
package com.dorravik.esb.beis.demo;

import org.apache.log4j.PropertyConfigurator;

public class BEISDemo
{
    public static void loadConfig(String logFilePath)
    {
            PropertyConfigurator.configure(logFilePath);
            System.out.println("load log4j:["+logFilePath+"] sucess!");
    }

}

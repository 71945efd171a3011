/*
 * Keeps four shared integer settings in static fields, with instance methods that each print one
 * fixed digit to standard output.
 */
package smail.com.qr.config;

public class QrSettings {

    /**
     * Not final, so any code can reassign these, and every reader sees the change.
     */
    public static int thresholdA = 21;
    public static int thresholdB = 29;
    public static int thresholdC = 18;
    public static int thresholdD = 50;
    /**
     * Needs an instance, though it reads no state.
     */
    public void printOne(){

        System.out.println(1);
    }
    public void printZero(){

        System.out.println(0);
    }
    public void printThree(){

        System.out.println(3);
    }
    public void printTwo(){

        System.out.println(2);
    }
    public void printFour(){

        System.out.println(4);
    }
}

/*
 * Declares a Swing JPanel subclass that adds no fields or drawing.
 */
package com.yahoo.labs.visgraph;

import javax.swing.JPanel;

public class VisGraphPanel extends JPanel {

       /**
        * Ignores its arguments and returns at once, showing no window.
        */
       public static void main(String[] args) {
       }
    
}

package com.telreno.main;

/**
 * Program start: constructing it runs DE's constructor, which builds and shows the main window.
 */
public class BDH extends DE
{
    /**
     * With no arguments it starts the program; arguments (a tool title, or a custom list name and
     * a tool title) are handed to DE.main, which starts the program and opens that tool.
     */
    public static void main(String[] args) throws Exception
    {
        if (args.length == 0)
        {
            new BDH();
        }
        else
        {
            DE.main(args);
        }
    }
}

/*
 * Pairs a stream location with the title shown in the list.
 */
package com.elrivo.hassoun;

public class Song {
    public String Path;
    public String Titles;
    public Song(String Path, String Titles)
    {
        this.Path = Path;
        this.Titles=Titles;
    }
}

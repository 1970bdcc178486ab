/*
 * Keeps the sound switch and five challenge tick flags in static fields that every screen shares.
 * The flags are stored as six text lines in one file through FileIO. save writes them in a fixed
 * order and load reads them back in that same order, so the two methods must change together.
 */
package com.ralvavio.carromalltime;

import com.ralvavio.framework.FileIO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Settings {

	public static boolean soundEnabled = true;
	public static boolean c1Tick = false;
	public static boolean c2Tick = false;
	public static boolean c3Tick = false;
	public static boolean c4Tick = false;
	public static boolean c5Tick = false;
	public static final String file = ".carromalltime";

	public static void load(FileIO files) {
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(files.readFile(file)));
			// Boolean.parseBoolean gives false for null, so a file shorter than six lines sets the
			// missing flags to false, soundEnabled included. An IOException thrown partway leaves
			// the flags that were not yet read unchanged.
			soundEnabled = Boolean.parseBoolean(in.readLine());
			c1Tick = Boolean.parseBoolean(in.readLine());
			c2Tick = Boolean.parseBoolean(in.readLine());
			c3Tick = Boolean.parseBoolean(in.readLine());
			c4Tick = Boolean.parseBoolean(in.readLine());
			c5Tick = Boolean.parseBoolean(in.readLine());
		} catch (IOException e) {
			
		} catch (NumberFormatException e) {
			
		} finally{
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					
				}
			}
		}
	}

	public static void save(FileIO files) {
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(
					new OutputStreamWriter(files.writeFile(file)));
			out.write(Boolean.toString(soundEnabled));
			out.write("\n");
			out.write(Boolean.toString(c1Tick));
			out.write("\n");
			out.write(Boolean.toString(c2Tick));
			out.write("\n");
			out.write(Boolean.toString(c3Tick));
			out.write("\n");
			out.write(Boolean.toString(c4Tick));
			out.write("\n");
			out.write(Boolean.toString(c5Tick));
		} catch (IOException e) {
			
		} finally{
			if(out != null){
				try {
					// Closing the BufferedWriter flushes it; without the close, buffered text may
					// never reach the file.
					out.close();
				} catch (IOException e) {
						
				}
			}
		}
	}
}

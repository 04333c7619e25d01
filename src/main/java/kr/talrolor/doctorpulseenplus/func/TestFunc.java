/*
 * Debug helpers that create a DoctorPulse/Debug folder in external storage and dump computed
 * values there as text.
 */
package kr.talrolor.doctorpulseenplus.func;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

public class TestFunc {
	
	public static void makeFolder() {
		String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DoctorPulse/Debug";

		File dataFile = new File(fileDir);
		if(!dataFile.exists()){
		    // mkdirs also creates the DoctorPulse parent when it is missing.
		    dataFile.mkdirs(); 
		} 
	}
	
	/**
	 * Overwrites diff1test1.txt with one diff1Avg value per line. makeFolder must run first, or
	 * opening the file fails and the exception is only printed.
	 */
	public static void writeData(ArrayList<Float> diff1Avg, ArrayList<Float> diff2Avg) {
		File fileName = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DoctorPulse/Debug/diff1test1.txt");
		// The writer is closed however the write ends.
		try (Writer output = new BufferedWriter(new FileWriter(fileName)))
		{
			for (int i=0; i<diff1Avg.size(); i++){
				output.write(String.valueOf(diff1Avg.get(i)) + "\n");
			}
		}
		catch(FileNotFoundException e){
			e.printStackTrace();
		}
		catch(IOException e){
			e.printStackTrace();
		}
	}
}

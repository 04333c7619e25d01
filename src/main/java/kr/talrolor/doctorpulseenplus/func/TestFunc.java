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
	
	/**
	 * Creates the folder writeData writes into. Without it, writeData fails quietly.
	 */
	public static void makeFolder() {
		String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DoctorPulse/Debug";

		File dataFile = new File(fileDir);
		if(!dataFile.exists()){
		    dataFile.mkdirs(); 
		} 
	}
	
	/**
	 * Writes only diff1Avg, one value per line, replacing any earlier file. IO errors are printed
	 * and swallowed, so the caller never learns of a failed write.
	 */
	public static void writeData(ArrayList<Float> diff1Avg, ArrayList<Float> diff2Avg) {
		File fileName;        
		try
		{
			fileName = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DoctorPulse/Debug/diff1test1.txt");
			FileWriter fw = new FileWriter(fileName);
			Writer output = new BufferedWriter(fw);
			for (int i=0; i<diff1Avg.size(); i++){
				output.write(String.valueOf(diff1Avg.get(i)) + "\n");
			}
			output.close();
		}
		catch(FileNotFoundException e){
			e.printStackTrace();
		}
		catch(IOException e){
			e.printStackTrace();
		}
	}
}

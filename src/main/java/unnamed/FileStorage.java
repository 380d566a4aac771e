/*
 * Reads and writes small text files: assets through the AssetManager, and app-private files
 * through the stored context. The instance is shared through the application object. readFile and
 * writeFile add a .txt suffix unless the name already ends with it, so both resolve the same file.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import com.rendalia.lockscreen.MainApplication;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileStorage {
	
	private Context context = null;
	private static String storageRoot = Environment.getExternalStorageDirectory() + "/";
	
	public FileStorage(Context context){
		this.context = context;
	}
	
	public static FileStorage getInstance(){
		return MainApplication.getInstance().getFileStorage();
	}
	
	/**
	 * Lines are joined with no separator, so line breaks are lost. On failure, whatever was read
	 * so far is returned, possibly empty.
	 */
	public String readAssetFile(Context context, String fileName) {
		String res = "";
		try {
		    InputStream input = context. getResources().getAssets().open(fileName);
		    InputStreamReader isr = new InputStreamReader(input);
		    BufferedReader br = new BufferedReader(isr);
		    String part = "";
		    while((part = br.readLine()) != null) {
		      res += part;
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * Returns null on any failure, including a missing file. Bytes are decoded with the platform
	 * default charset.
	 */
	public String readFile(String fileName) {
		String result = null;
		
		try {   
			fileName = fileName.endsWith(".txt") ? fileName : fileName + ".txt";
			FileInputStream input = context.openFileInput(fileName); 			
			ByteArrayOutputStream output = new ByteArrayOutputStream();   
			int length = 0;
			byte[] buffer = new byte[1024];
			while((length = input.read(buffer)) != -1){
				output.write(buffer, 0, length); 
			}
			result = output.toString(); 
			input.close();
			output.close();
		} catch (Exception e) {   
			e.printStackTrace();   
			result = null;
		}
		
		return result;
	}
	
	/**
	 * Unlike readFile, errors propagate as IOException. The name's ISO-8859-1 bytes are re-decoded
	 * as UTF-8, which leaves ASCII names such as notes.txt unchanged. MODE_PRIVATE replaces any
	 * earlier content.
	 */
	public void writeFile(String fileName, String content) throws IOException {
		fileName = fileName.endsWith(".txt") ? fileName : fileName + ".txt";
		byte [] bytes = fileName.getBytes("iso8859-1");
		String validFileName = new String(bytes, "utf-8");
		
		FileOutputStream output = context.openFileOutput(validFileName, Context.MODE_PRIVATE); 			 
		output.write(content.getBytes());
		output.close();
	}
	
}

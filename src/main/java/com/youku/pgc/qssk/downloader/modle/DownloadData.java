/*
 * Holds a download's metadata and, per quality index, a StreamData listing its slices in order;
 * each slice can own an open RandomAccessFile. Qualities unknown to QualityTrans are dropped on
 * insert, and release() walks every stream and slice to close those files.
 */
package com.youku.pgc.qssk.downloader.modle;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class DownloadData{
	public String id;
	public String title;
	public String saveDir;
	public String urlFactoryClz;
	/**
	 * LinkedHashMap keeps insertion order, and findValidQuailty relies on that order to pick the
	 * first-added quality as a fallback.
	 */
	public Map<Integer,StreamData> datas = new LinkedHashMap<Integer,StreamData>();
	
	public DownloadData(String id,String title,String saveDir,String urlFactoryClz){
		this.id = id;
		this.title = title;
		this.saveDir = saveDir;
		this.urlFactoryClz = urlFactoryClz;
	}
	
	public DownloadData(){}
	public DownloadData addData(int quality,StreamData data){
		// Unknown quality keys are ignored without notice, and the same object is returned for
		// chaining.
		if(QualityTrans.containsQuality(quality)){
			datas.put(quality, data);
		}
		return this;
	}
	public void release(){
		for(StreamData sd : datas.values()){
			sd.release();
		}
	}
	/**
	 * Returns the requested quality if it is stored, else the first quality inserted, else -1 when
	 * no streams exist. For example, datas holding keys 1 and 2 with a request for 0 yields 1.
	 */
	public int findValidQuailty(int downloadQuality) {
		if(!datas.containsKey(downloadQuality)){
			// fall back to the first available quality
			for(Integer quality : datas.keySet()){
				return quality;
			}
			return -1;
		}
		return downloadQuality;
	}
	public String getSaveFilePath(int seqNo){
		// No separator is added, so saveDir must end with one; saveDir "/d/" and seqNo 3 give
		// "/d/3.mp4".
		return saveDir+seqNo+".mp4";
	}
	
	public static class StreamData{
		public StreamData(String thumb,double duration){
			this.thumb = thumb;
			this.duration = duration;
		}
		public StreamData(){}
		
		public String thumb; 
		public double duration=0,maxDuration=0,minDuration=0;
		public int sliceNum=0;
		public long fileSize = 0;
		private List<StreamSlice> slices = new ArrayList<StreamSlice>();
		public List<Double> durs = new ArrayList<Double>();
		
		/**
		 * needAdd controls only the fileSize and sliceNum totals, while durations, the slice list
		 * and min/max are updated on every call. minDuration starts at 0 and is treated as unset,
		 * so the first slice always sets it.
		 */
		public void addSlice(StreamSlice slice,boolean needAdd){
			durs.add(slice.duration);
			slices.add(slice);
			if(needAdd){
				fileSize += slice.fileSize;
				sliceNum++;
			}
			if (slice.duration > maxDuration)
				maxDuration = slice.duration;
			if (slice.duration < minDuration || minDuration == 0)
				minDuration = slice.duration;
		}
		public List<StreamSlice> getSlices(){
			return slices;
		}
		/**
		 * Replaces durs with the array's values and skips entries that fail to parse. A null array
		 * leaves durs empty, and the slice list is not touched.
		 */
		public void setDurs(JSONArray array){
			durs.clear();
			if(array != null){
				for(int i=0;i<array.length();i++){
					try {
						double dur = array.getDouble(i);
						durs.add(dur);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
				
		public void release() {
			for(StreamSlice ss : slices){
				ss.release();
			}
		}
	
	}
	
	public static class StreamSlice {
		public double duration;
		public String url;
		public long fileSize;
		public int seqNo;
		public RandomAccessFile randomAccessFile;
		public StreamSlice(double duration, String url, long fileSize, int seqNo) {
			this.duration = duration;
			this.url = url;
			this.fileSize = fileSize;
			this.seqNo = seqNo;
		}
		public StreamSlice() {
		}
		/**
		 * Closes and clears the file handle; if close throws, the handle is left set.
		 */
		public void release(){
			try {
				if (randomAccessFile != null) {
					randomAccessFile.close();
				}
				randomAccessFile = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
}

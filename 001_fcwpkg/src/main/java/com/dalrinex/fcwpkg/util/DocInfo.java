/*
 * Writes custom document properties, given as key/value text, into an Office file and saves it
 * over itself. SetDocInfo picks a writer from the file extension: xls, doc, ppt and hwp go through
 * the POIFS writer, which edits the DocumentSummaryInformation stream, while xlsx, docx and pptx
 * go through the OOXML custom-properties part of the matching POI document type. Every writer
 * parses the same input format, lines split on "\r" where each line is "key@value", and returns
 * true once the file is rewritten.
 */
package com.dalrinex.fcwpkg.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.StringTokenizer;

import org.apache.poi.POIXMLProperties;
import org.apache.poi.hpsf.CustomProperties;
import org.apache.poi.hpsf.DocumentSummaryInformation;
import org.apache.poi.hpsf.PropertySetFactory;
import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.NPOIFSFileSystem;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

public class DocInfo {

	public boolean SetDocInfo_POIFS(String strFilePath, String strDocInfo) throws Exception{


		File file = new File(strFilePath);
        // The false flag opens the file writable, so writeFilesystem later saves the changes back
        // into this same file.
        NPOIFSFileSystem poifs = new NPOIFSFileSystem(file,false);

        DirectoryEntry dir = poifs.getRoot();
        DocumentSummaryInformation dsi ;
		try {
			// When the file has no summary stream, the lookup fails with FileNotFoundException and
			// a new, empty property set is used instead.
			dsi = (DocumentSummaryInformation)PropertySetFactory.create(dir, DocumentSummaryInformation.DEFAULT_STREAM_NAME);
		} catch (FileNotFoundException ex) {
	         dsi = PropertySetFactory.newDocumentSummaryInformation();
		}

       CustomProperties customProperties = dsi.getCustomProperties();
       if (customProperties==null) customProperties=new CustomProperties();
       
       // For example, "Owner@Ops\rLevel@2" yields the pairs (Owner, Ops) and (Level, 2); a third
       // token, as in "a@b@c", is ignored.
       String[] strTemp = strDocInfo.split("\r");
       for (int i = 0; i < strTemp.length; i++) {
           // A line with fewer than two "@"-separated tokens makes nextToken throw
           // NoSuchElementException, which ends the call before anything is written.
           StringTokenizer tokens = new StringTokenizer(strTemp[i]);
           String strKey = tokens.nextToken("@");
           String strValue = tokens.nextToken("@");
           
           // CustomProperties is map-like, so a repeated key keeps the last value given.
           customProperties.put(strKey, strValue);
       }
       
       // The set is attached only after every pair is added, so a parse failure leaves the stream
       // unchanged.
       dsi.setCustomProperties(customProperties);
       //write
       dsi.write(dir, DocumentSummaryInformation.DEFAULT_STREAM_NAME);

       // The stream is written to the directory first, then the whole filesystem is flushed to
       // disk, then closed.
       poifs.writeFilesystem();
       poifs.close();
       
       return true;

}
	
	/**
	 * Loads the whole workbook from the input stream before the same path is reopened for output,
	 * which truncates the file.
	 */
	public boolean SetDocInfo_XSSF(String strFilePath, String strDocInfo) throws Exception{

		FileInputStream fin = new FileInputStream(strFilePath); 
		XSSFWorkbook document = new XSSFWorkbook(fin); 
		POIXMLProperties properties = document.getProperties(); 
		POIXMLProperties.CustomProperties customproperties = properties.getCustomProperties();
		
		String[] strTemp = strDocInfo.split("\r");
		for (int i = 0; i < strTemp.length; i++) {
			StringTokenizer tokens = new StringTokenizer(strTemp[i]);
			String strKey = tokens.nextToken("@");
			String strValue = tokens.nextToken("@");
			
			// addProperty refuses a name the file already holds, so its value is replaced instead.
			if (customproperties.contains(strKey)) customproperties.getProperty(strKey).setLpwstr(strValue);
			else customproperties.addProperty(strKey, strValue);
		}	

		// Opening this output replaces the original bytes, so an exception during write can leave
		// the file incomplete.
		FileOutputStream fout = new FileOutputStream(new File(strFilePath));
		document.write(fout);
		fout.close();
		fin.close();
		document.close();
		
		return true;
	}
	
	/**
	 * Handles docx the same way as the workbook writer.
	 */
	public boolean SetDocInfo_XWPF(String strFilePath, String strDocInfo) throws Exception{

		FileInputStream fin = new FileInputStream(strFilePath); 
		XWPFDocument document = new XWPFDocument(fin); 
		POIXMLProperties properties = document.getProperties(); 
		POIXMLProperties.CustomProperties customproperties = properties.getCustomProperties();
		
		String[] strTemp = strDocInfo.split("\r");
		for (int i = 0; i < strTemp.length; i++) {
			StringTokenizer tokens = new StringTokenizer(strTemp[i]);
			String strKey = tokens.nextToken("@");
			String strValue = tokens.nextToken("@");
			
			if (customproperties.contains(strKey)) customproperties.getProperty(strKey).setLpwstr(strValue);
			else customproperties.addProperty(strKey, strValue);
		}	

		FileOutputStream fout = new FileOutputStream(new File(strFilePath));
		document.write(fout);
		fout.close();
		fin.close();
		document.close();
		
		return true;
	}
	
	/**
	 * Handles pptx the same way as the workbook writer.
	 */
	public boolean SetDocInfo_XSLF(String strFilePath, String strDocInfo) throws Exception{

		FileInputStream fin = new FileInputStream(strFilePath); 
		XMLSlideShow document = new XMLSlideShow(fin); 
		POIXMLProperties properties = document.getProperties(); 
		POIXMLProperties.CustomProperties customproperties = properties.getCustomProperties();
		
		String[] strTemp = strDocInfo.split("\r");
		for (int i = 0; i < strTemp.length; i++) {
			StringTokenizer tokens = new StringTokenizer(strTemp[i]);
			String strKey = tokens.nextToken("@");
			String strValue = tokens.nextToken("@");
			
			if (customproperties.contains(strKey)) customproperties.getProperty(strKey).setLpwstr(strValue);
			else customproperties.addProperty(strKey, strValue);
		}	

		FileOutputStream fout = new FileOutputStream(new File(strFilePath));
		document.write(fout);
		fout.close();
		fin.close();
		document.close();
		
		return true;
	}
	
	public boolean SetDocInfo(String strFilePath, String strDocInfo) throws Exception{
		
		// The extension is the text after the last dot, so "report.final.DOCX" gives "DOCX",
		// matched ignoring case; with no dot, lastIndexOf is -1 and the whole path is used.
		String strFileExt = strFilePath.substring(strFilePath.lastIndexOf(".")+1, strFilePath.length());
		
        if (  (strFileExt.equalsIgnoreCase("xls") ||
        	   strFileExt.equalsIgnoreCase("doc") || 
        	   strFileExt.equalsIgnoreCase("ppt") ||
        	   strFileExt.equalsIgnoreCase("hwp") )) return SetDocInfo_POIFS(strFilePath, strDocInfo);
        else if (strFileExt.equalsIgnoreCase("xlsx") ) return SetDocInfo_XSSF(strFilePath, strDocInfo);
        else if (strFileExt.equalsIgnoreCase("docx") ) return SetDocInfo_XWPF(strFilePath, strDocInfo);
        else if (strFileExt.equalsIgnoreCase("pptx") ) return SetDocInfo_XSLF(strFilePath, strDocInfo);
        

		// Any other extension falls through here and reports success without touching the file.
		return true;
	}

}

package com.dalrinex.doc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.POIXMLDocument;
import org.apache.poi.POIXMLProperties;
import org.apache.poi.hpsf.CustomProperties;
import org.apache.poi.hpsf.DocumentSummaryInformation;
import org.apache.poi.hpsf.PropertySetFactory;
import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.NPOIFSFileSystem;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.xmlbeans.XmlCursor;
import org.openxmlformats.schemas.officeDocument.x2006.customProperties.CTProperty;

/**
 * Reads and writes the custom (user defined) document properties of office files.
 * OLE2 files (doc, xls, ppt, hwp) use the custom properties of the DocumentSummaryInformation
 * stream; OOXML files (docx, xlsx, pptx) use the custom properties part. The family is picked
 * by file extension, compared case-insensitively; other files are ignored.
 */
public class DocProperties {

	private static final int TYPE_NONE = 0;
	private static final int TYPE_OLE2 = 1;
	private static final int TYPE_OOXML = 2;

	/**
	 * Returns the custom properties of the file as name -> value text, or null when the file is
	 * missing or its extension is not a supported one. A supported file without custom
	 * properties gives an empty map.
	 * The flag is not used; callers pass true.
	 */
	public Map<String, String> getCTProperty(String strFilePath, boolean bRead) throws Exception {

		if (getType(strFilePath) == TYPE_NONE || !new File(strFilePath).isFile()) return null;

		Map<String, String> map = new LinkedHashMap<String, String>();

		if (getType(strFilePath) == TYPE_OLE2) {
			NPOIFSFileSystem poifs = new NPOIFSFileSystem(new File(strFilePath), true);
			try {
				DocumentSummaryInformation dsi;
				try {
					dsi = (DocumentSummaryInformation)PropertySetFactory.create(poifs.getRoot(), DocumentSummaryInformation.DEFAULT_STREAM_NAME);
				} catch (FileNotFoundException ex) {
					// No document summary stream: no custom properties.
					return map;
				}
				CustomProperties customProperties = dsi.getCustomProperties();
				if (customProperties != null) {
					for (Map.Entry<String, Object> entry : customProperties.entrySet()) {
						map.put(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
					}
				}
			} finally {
				poifs.close();
			}
		}
		else {
			FileInputStream fin = new FileInputStream(strFilePath);
			try {
				POIXMLDocument document = openOOXML(strFilePath, fin);
				for (CTProperty property : document.getProperties().getCustomProperties().getUnderlyingProperties().getPropertyList()) {
					// The value is the single child element (lpwstr, i4, bool, ...); its text is used.
					XmlCursor cursor = property.newCursor();
					map.put(property.getName(), cursor.toFirstChild() ? cursor.getTextValue() : null);
					cursor.dispose();
				}
				document.close();
			} finally {
				fin.close();
			}
		}

		return map;
	}

	/**
	 * Writes the "key:value,key:value" entries as custom properties. Each entry is split at its
	 * first ":"; empty entries and entries without ":" are skipped. A property already stored
	 * under the same key is replaced.
	 */
	public void setCTProperty(String strFilePath, String strEntries) throws Exception {

		Map<String, String> map = new LinkedHashMap<String, String>();
		if (strEntries != null) {
			String[] strTemp = strEntries.split(",");
			for (int i = 0; i < strTemp.length; i++) {
				int nPos = strTemp[i].indexOf(":");
				if (strTemp[i].length() == 0 || nPos < 0) continue;
				map.put(strTemp[i].substring(0, nPos), strTemp[i].substring(nPos + 1));
			}
		}
		writeProperties(strFilePath, map);
	}

	/**
	 * Writes one custom property, replacing a property already stored under the same key.
	 */
	public void setCTProperty(String strFilePath, String strKey, String strValue) throws Exception {

		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put(strKey, strValue);
		writeProperties(strFilePath, map);
	}

	private void writeProperties(String strFilePath, Map<String, String> map) throws Exception {

		int nType = getType(strFilePath);
		if (nType == TYPE_NONE || map.isEmpty()) return;

		if (nType == TYPE_OLE2) {
			// Opened writable so writeFilesystem below saves back into the same file.
			NPOIFSFileSystem poifs = new NPOIFSFileSystem(new File(strFilePath), false);
			try {
				DirectoryEntry dir = poifs.getRoot();
				DocumentSummaryInformation dsi;
				try {
					dsi = (DocumentSummaryInformation)PropertySetFactory.create(dir, DocumentSummaryInformation.DEFAULT_STREAM_NAME);
				} catch (FileNotFoundException ex) {
					dsi = PropertySetFactory.newDocumentSummaryInformation();
				}
				CustomProperties customProperties = dsi.getCustomProperties();
				if (customProperties == null) customProperties = new CustomProperties();
				for (Map.Entry<String, String> entry : map.entrySet()) {
					customProperties.put(entry.getKey(), entry.getValue());
				}
				dsi.setCustomProperties(customProperties);
				dsi.write(dir, DocumentSummaryInformation.DEFAULT_STREAM_NAME);
				poifs.writeFilesystem();
			} finally {
				poifs.close();
			}
		}
		else {
			FileInputStream fin = new FileInputStream(strFilePath);
			POIXMLDocument document;
			try {
				document = openOOXML(strFilePath, fin);
			} finally {
				fin.close();
			}
			POIXMLProperties.CustomProperties customproperties = document.getProperties().getCustomProperties();
			List<CTProperty> list = customproperties.getUnderlyingProperties().getPropertyList();
			for (Map.Entry<String, String> entry : map.entrySet()) {
				// addProperty refuses an existing name, so an old property is removed first.
				for (int i = list.size() - 1; i >= 0; i--) {
					if (entry.getKey().equals(list.get(i).getName())) customproperties.getUnderlyingProperties().removeProperty(i);
				}
				customproperties.addProperty(entry.getKey(), entry.getValue());
			}

			// The whole package has been read and the input closed before the file is truncated.
			FileOutputStream fout = new FileOutputStream(new File(strFilePath));
			try {
				document.write(fout);
			} finally {
				fout.close();
				document.close();
			}
		}
	}

	private POIXMLDocument openOOXML(String strFilePath, InputStream in) throws Exception {

		String strFileExt = getExt(strFilePath);
		if (strFileExt.equalsIgnoreCase("docx")) return new XWPFDocument(in);
		else if (strFileExt.equalsIgnoreCase("xlsx")) return new XSSFWorkbook(in);
		return new XMLSlideShow(in);
	}

	private int getType(String strFilePath) {

		if (strFilePath == null) return TYPE_NONE;
		String strFileExt = getExt(strFilePath);

		if (strFileExt.equalsIgnoreCase("doc") ||
			strFileExt.equalsIgnoreCase("xls") ||
			strFileExt.equalsIgnoreCase("ppt") ||
			strFileExt.equalsIgnoreCase("hwp")) return TYPE_OLE2;
		else if (strFileExt.equalsIgnoreCase("docx") ||
			strFileExt.equalsIgnoreCase("xlsx") ||
			strFileExt.equalsIgnoreCase("pptx")) return TYPE_OOXML;

		return TYPE_NONE;
	}

	// Text after the last "."; with no "." the whole path is used, which matches no type.
	private String getExt(String strFilePath) {

		return strFilePath.substring(strFilePath.lastIndexOf(".") + 1);
	}

}

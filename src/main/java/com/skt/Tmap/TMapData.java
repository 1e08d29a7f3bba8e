/*
 * Wraps the TMap web API for Android callers: POI search, keyword auto-complete, reverse
 * geocoding, route finding, predicted car routes and traffic overlays. Every public request first
 * checks MapUtils.isVerifyApiKey and otherwise returns null or hands null to its listener. Most
 * requests exist in a blocking form and a listener form that runs the same steps on a new Thread.
 * URLs start from the static dataUrl set by setBaseUrl and are fetched by getDownloadFromUrl,
 * getDownloadFromPostUrl or getDownloadFromUrlJson. The XML or JSON answers become TMapPOIItem,
 * TMapAddressInfo, TMapPolyLine or raw Document results.
 */
package com.skt.Tmap;

import android.content.Context;
import android.graphics.Color;

import com.skt.Tmap.address_info.AdminDongCoord;
import com.skt.Tmap.address_info.LegalDongCoord;
import com.skt.Tmap.address_info.RoadCoord;
import com.skt.Tmap.address_info.TMapAddressInfo;
import com.skt.Tmap.poi_item.EvCharger;
import com.skt.Tmap.poi_item.GroupSub;
import com.skt.Tmap.poi_item.NewAddress;
import com.skt.Tmap.poi_item.TMapPOIItem;
import com.skt.Tmap.util.HttpConnect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/*******************************************************************************
 *
 * TMapData provides TMap information: POI search, geocoding, routing and traffic.
 */
public class TMapData {
	/**
	 * Path type used by the routing requests.
	 */
	public static enum TMapPathType {
		/** TMap Data Car Path */
		CAR_PATH,
		/** TMap Data Pedestrian Path */
		PEDESTRIAN_PATH
	};

	private static final String TAG = "SKT TMapData";
	/**
	 * Prefix for every request URL: the base URL plus "/tmap/". Only setBaseUrl assigns it, so it
	 * must be called before any request. Until then it is null, and both string concatenation and
	 * StringBuilder.append write a null String as the text "null", so every URL would start with
	 * that text.
	 */
	private static String dataUrl;
	/**
	 * Base URL exactly as passed to setBaseUrl. Request code reads dataUrl instead; the
	 * time-machine methods declare a local variable with this same name that shadows the field.
	 */
	private static String baseUrl;
	/**
	 * Result of the most recent invokeStatistics call. Its worker thread writes it, and the
	 * calling thread reads it only after join. It is static, so all instances share it;
	 * invokeStatistics resets it to false at the start of each call.
	 */
	private static boolean blcheck = false;
	/**
	 * When non-null, getDownloadFromUrl and getDownloadFromPostUrl report each request's method
	 * tag, HTTP status code and URL to it before the body is parsed. The field is static, so a
	 * listener set through any instance applies to every instance and to the static helpers such
	 * as findReverseLabel.
	 */
	public static OnResponseCodeInfoCallback responseCodeListener;

	/**
	 * Longitude and latitude limits read by checkBoundary. The reverse-geocoding calls send a
	 * request only for points strictly inside longitude 124 to 133 and latitude 32 to 39; outside
	 * the box they answer null at once.
	 */
	private double X_MIN = 124;
	private double X_MAX = 133;
	private double Y_MIN = 32;
	private double Y_MAX = 39;
	/**
	 * Auto-complete results keyed by the raw, unencoded keyword. The LinkedHashMap keeps insertion
	 * order, so the first key from its iterator is the oldest entry, and addAutoName evicts that
	 * one. Every read and write synchronizes on the map itself, because the listener form of
	 * autoComplete touches it from worker threads. The map is static, so all instances share one
	 * cache.
	 */
	private static Map<String, TMapAutoComplete> autoName = new LinkedHashMap<String, TMapAutoComplete>();

	/**
	 * TMapData Constructor
	 * 
	 */
	public TMapData() {
	}
	/**
	 * TMapData Constructor
	 * 
	 * @param context
	 */
	public TMapData(Context context){
		// Hands the context to MapUtils when the object is built; the no-argument constructor
		// skips this step entirely.
		MapUtils.setInitMap(context);
	}
	/**
	 * Adds one keyword result and holds the cache near ten entries. Example: with ten keys cached,
	 * the check 10 > 9 passes, so the oldest key is removed before the new one goes in, leaving
	 * ten. With nine keys the check fails, and the put raises the count to ten.
	 */
	private void addAutoName(String autoName_key, TMapAutoComplete tmpAutoName) {
		Iterator<String> it;
		String key;
		synchronized (autoName) {
			// keep at most ten cached keywords, dropping the oldest one
			if (autoName.size() > 9) {
				// On a LinkedHashMap in insertion order, keySet().iterator().next() returns the
				// entry inserted earliest, which makes this step a first-in, first-out eviction.
				it = autoName.keySet().iterator();
				key = it.next();
				autoName.remove(key);
			}
			// Putting a key that is already present replaces its value but keeps the key's
			// original place in insertion order, so a refreshed keyword is still evicted according
			// to its first insertion.
			autoName.put(autoName_key, tmpAutoName);
		}
	}

	/**
	 * Checks MapUtils.mApiKey against the auth/android endpoint on a background thread and reports
	 * through the listener. The listener hears "OK" on HTTP 200; otherwise it gets the server's
	 * error message, a fixed Korean fallback message, or the exception's message. It is never
	 * called when neither MapUtils.mIsMapOp nor MapUtils.mIsMapPickat is set, or when
	 * MapUtils.checkAppKey() returns true before the request is made.
	 */
	protected static void checkApiKey(
			final CheckKeyResultListenerCallback listener) {
		new Thread() {
			@Override
			public void run() {
				StringBuilder targetUrl = new StringBuilder();

				// Both accepted configuration flags build the same URL, with the key in the appKey
				// query parameter. Any other configuration ends the thread before a connection is
				// opened.
				if (MapUtils.mIsMapOp) {
					targetUrl.append(dataUrl);
					targetUrl.append("auth/android?format=json");
					targetUrl.append("&appKey=");
					targetUrl.append(MapUtils.mApiKey);
				} else if (MapUtils.mIsMapPickat) {
					targetUrl.append(dataUrl);
					targetUrl.append("auth/android?format=json");
					targetUrl.append("&appKey=");
					targetUrl.append(MapUtils.mApiKey);
				} else {
					return;
				}

				// A true answer skips the network check and also the listener call, so callers
				// relying on the callback get none in that case.
				if (MapUtils.checkAppKey()) {
					return;
				}

				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(
							targetUrl.toString()).openConnection();
					connection.setRequestMethod("GET");
					// getResponseCode sends the GET request and waits for the status line, so no
					// separate connect call is needed.
					int httpResponseCode = connection.getResponseCode();
					if (httpResponseCode == 200) {
						// Success is recorded through MapUtils.setAppKey() before the listener
						// hears "OK". Code reacting to the callback can therefore expect the
						// recorded state to be in place already.
						MapUtils.setAppKey();
						listener.onCheckKeyResult("OK");
					} else {
						StringBuffer sb = new StringBuffer();
						String error_msg = null;
						// A non-200 answer is read from getErrorStream, not getInputStream,
						// because HttpURLConnection keeps the body of an error response there. The
						// lines are joined into sb without separators.
						BufferedReader in = new BufferedReader(
								new InputStreamReader(connection
										.getErrorStream()));
						String line = null;
						while ((line = in.readLine()) != null) {
							sb.append(line);
						}

						in.close();

						// The error body is expected to have the shape {"error":{"message":...}}.
						// A non-JSON body or a missing key is only printed, and error_msg stays
						// null, which the next check replaces.
						try {
							JSONObject json = new JSONObject(sb
									.toString());
							JSONObject jsonError = json
									.getJSONObject("error");
							error_msg = jsonError.getString("message");
						} catch (Exception e) { e.printStackTrace(); }

						// A null or empty message is replaced with a fixed Korean text. On this
						// branch the listener therefore always receives a non-empty string.
						if (error_msg == null || error_msg.equals("")) {
							error_msg = "ApiKey 인증에 실패 했습니다.";
						}
						listener.onCheckKeyResult(error_msg);
					}

				} catch (Exception e) {
					// Failures to connect or read end up here, and the listener gets the
					// exception's message, which can itself be null for some exception types.
					listener.onCheckKeyResult(e.getMessage());
					e.printStackTrace();
				} finally {
					// The connection is released whether the check succeeded, failed or threw; a
					// connection that was never opened stays null and is skipped.
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}.start();
	}

	/**
	 * The comparisons are strict, so boundary values fail. Example: lat 37.5 with lon 127.0
	 * returns true, while lat 39.0 or lon 124.0 returns false; callers then return null without
	 * sending anything.
	 */
	private boolean checkBoundary(double lat, double lon) {
		if (lat > Y_MIN && lat < Y_MAX && lon > X_MIN && lon < X_MAX) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sends one auth request on a background thread, but only when MapUtils.mIsMapOp is set.
	 * Nothing is reported back: the status code, the body and any exception are all discarded, so
	 * callers cannot tell whether the request succeeded.
	 */
	protected static void checkInitMap() {
		new Thread() {
			@Override
			public void run() {
				StringBuilder targetUrl = new StringBuilder();
				HttpURLConnection connection = null;
				try {
					if (!MapUtils.mIsMapOp) {
						return;
					}

					targetUrl.append(dataUrl);
					targetUrl.append("auth/android?format=json");
					targetUrl.append("&appKey=");
					targetUrl.append(MapUtils.mApiKey);

					connection = (HttpURLConnection) new URL(
							targetUrl.toString()).openConnection();
					connection.setRequestMethod("GET");
					// Reading the response code is what actually sends the request and waits for
					// the reply; the value itself is dropped.
					connection.getResponseCode();
					targetUrl.delete(0, targetUrl.length());
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}.start();
	}

	/**
	 * Returns label information around the given center point
	 * 
	 * @param center
	 *            TMapPoint
	 * @param zoomLevel
	 *            int
	 * @param listener
	 *            findReverseLabelCallBack
	 */
	public static void findReverseLabel(final TMapPoint center, final int zoomLevel, final findReverseLabelCallBack listener) {
		// The key check runs on the caller's thread, so with an unverified key the listener is
		// called synchronously, before any thread exists.
		if (!MapUtils.isVerifyApiKey) {
			listener.onReverseLabelCallBack(null);
			return;
		}

		new Thread() {
			@Override
			public void run() {
				TMapLabelInfo labelInfo = new TMapLabelInfo();
				StringBuilder targetUrl = new StringBuilder();
				// The requested level is clamped into 15..19 before it is sent. Example: zoomLevel
				// 12 sends 15, 17 sends 17 and 21 sends 19.
				int nLevel = 15;
				if (zoomLevel >= 15) {
					nLevel = Math.min(zoomLevel, 19);
				} else {
					nLevel = 15;
				}

				try {
					// The whole URL is built inside the call. The center is sent in WGS84 degrees,
					// and the answer is asked for as XML so it can be read with
					// getElementsByTagName.
					Document doc = TMapData
							.getDownloadFromUrl(
									targetUrl
											.append(dataUrl)
											.append("geo/reverseLabel?version=1&format=xml&reqCoordType=WGS84GEO&resCoordType=WGS84GEO&bizAppId=1")
											.append("&centerLat=")
											.append(center.getLatitude())
											.append("&centerLon=")
											.append(center.getLongitude())
											.append("&reqLevel=").append(nLevel)
											.toString(), "findReverseLabel");
					if (doc != null) {
						// Each poiInfo element overwrites the same labelInfo fields. With several
						// elements, the listener receives only the last one's id, position and
						// name; with none, it receives a TMapLabelInfo whose fields were never
						// assigned here.
						NodeList nodeList = doc.getElementsByTagName("poiInfo");
						for (int i = 0; i < nodeList.getLength(); i++) {
							Element element = (Element) nodeList.item(i);
							labelInfo.id = HttpConnect.getContentFromNode(
									element, "id");
							labelInfo.labelLat = HttpConnect
									.getContentFromNode(element, "poiLat");
							labelInfo.labelLon = HttpConnect
									.getContentFromNode(element, "poiLon");
							labelInfo.labelName = HttpConnect
									.getContentFromNode(element, "name");
						}
						listener.onReverseLabelCallBack(labelInfo);
					} else {
						// A null Document means the download or its parsing failed, so the
						// listener gets null instead of an empty label.
						listener.onReverseLabelCallBack(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception while the URL is built or the XML is read also ends in a null
					// callback, so the listener is called exactly once on this thread in every
					// path.
					listener.onReverseLabelCallBack(null);
				}
			}
		}.start();
	}

	/**
	 * Exact-match lookup on the raw keyword, synchronized like every other access to the shared
	 * cache; a miss returns null, which autoComplete treats as "fetch from the server".
	 */
	private TMapAutoComplete getAutoName(String name) {
		synchronized (autoName) {
			return autoName.get(name);
		}
	}

	/**
	 * Blocking fetch of the business category list, with upper and middle code and name for each
	 * bizCategory element in document order. It returns null when the key flag is false and an
	 * empty list when the download yields no document.
	 */
	private ArrayList<BizCategory> getBizCategory() {
		if (!MapUtils.isVerifyApiKey) {
			return null;
		}

		ArrayList<BizCategory> bizList = new ArrayList<BizCategory>();
		// The path is concatenated onto dataUrl directly; the method tag getBizCategory is what
		// the response-code listener sees for this request.
		Document doc = TMapData.getDownloadFromUrl(dataUrl
				+ "poi/categories?version=1&format=xml", "getBizCategory");
		if (doc != null) {
			NodeList nodeList = doc.getElementsByTagName("bizCategory");
			for (int i = 0; i < nodeList.getLength(); i++) {
				BizCategory bizCate = new BizCategory();
				Element element = (Element) nodeList.item(i);
				bizCate.upperBizCode = HttpConnect.getContentFromNode(element,
						"upperBizCode");
				bizCate.upperBizName = HttpConnect.getContentFromNode(element,
						"upperBizName");
				bizCate.middleBizCode = HttpConnect.getContentFromNode(element,
						"middleBizCode");
				bizCate.middleBizName = HttpConnect.getContentFromNode(element,
						"middleBizName");
				bizList.add(bizCate);
			}
		}
		return bizList;

	}

	/**
	 * Same request as the blocking overload, run on a new thread. A failed download still delivers
	 * an empty list, but an exception thrown inside run is swallowed by the empty catch, and then
	 * the listener is not called at all.
	 */
	private void getBizCategory(
			final BizCategoryListenerCallback bizCategoryListener) {
		new Thread() {
			@Override
			public void run() {
				try {
					ArrayList<BizCategory> bizList = new ArrayList<BizCategory>();
					Document doc = TMapData
							.getDownloadFromUrl(
									dataUrl
											+ "poi/categories?version=1&format=xml",
									"getBizCategory");
					if (doc != null) {
						NodeList nodeList = doc
								.getElementsByTagName("bizCategory");
						for (int i = 0; i < nodeList.getLength(); i++) {
							BizCategory bizCate = new BizCategory();
							Element element = (Element) nodeList.item(i);
							bizCate.upperBizCode = HttpConnect
									.getContentFromNode(element,
											"upperBizCode");
							bizCate.upperBizName = HttpConnect
									.getContentFromNode(element,
											"upperBizName");
							bizCate.middleBizCode = HttpConnect
									.getContentFromNode(element,
											"middleBizCode");
							bizCate.middleBizName = HttpConnect
									.getContentFromNode(element,
											"middleBizName");
							bizList.add(bizCate);
						}
					}
					bizCategoryListener.onGetBizCategory(bizList);
				} catch (Exception e) { }
			}
		}.start();
	}

	/**
	 * Variant that adds a codeType query parameter, appended without URL encoding. It also reads
	 * the lower code and name of each category, which the other two overloads leave unset.
	 */
	private void getBizCategory(final String codeType,
			final BizCategoryListenerCallback bizCategoryListener) {
		new Thread() {
			@Override
			public void run() {
				try {
					ArrayList<BizCategory> bizList = new ArrayList<BizCategory>();
					Document doc = TMapData
							.getDownloadFromUrl(
									dataUrl
											+ "poi/categories?version=1&format=xml&codeType="
											+ codeType, "getBizCategory");
					if (doc != null) {
						NodeList nodeList = doc
								.getElementsByTagName("bizCategory");
						for (int i = 0; i < nodeList.getLength(); i++) {
							BizCategory bizCate = new BizCategory();
							Element element = (Element) nodeList.item(i);
							bizCate.upperBizCode = HttpConnect
									.getContentFromNode(element,
											"upperBizCode");
							bizCate.upperBizName = HttpConnect
									.getContentFromNode(element,
											"upperBizName");
							bizCate.middleBizCode = HttpConnect
									.getContentFromNode(element,
											"middleBizCode");
							bizCate.middleBizName = HttpConnect
									.getContentFromNode(element,
											"middleBizName");
							bizCate.lowerBizCode = HttpConnect
									.getContentFromNode(element,
											"lowerBizCode");
							bizCate.lowerBizName = HttpConnect
									.getContentFromNode(element,
											"lowerBizName");
							bizList.add(bizCate);
						}
					}
					// The listener receives the list built so far; with no document it is empty,
					// not null.
					bizCategoryListener.onGetBizCategory(bizList);
				} catch (Exception e) { }
			}
		}.start();
	}

	/**
	 * Returns the document parsed from the server
	 * 
	 * @param msg
	 *            String : Method name
	 * @param url
	 *            String : base URL
	 * @param param
	 *            String : parameters to be sent
	 * @param isJsonBody
	 *            boolean : true when param is a JSON body
	 * @return Document
	 */
	private static Document getDownloadFromPostUrl(String msg,String url, String param, boolean isJsonBody) {
		// HttpConnect performs the POST; isJsonBody tells it whether param is a JSON body or
		// form-encoded text. Every routing call in this class goes through here.
		URLConnection connection = HttpConnect.getDownloadFromPostUrl(url,
				param, isJsonBody);
		Document document = null;
		try {
			HttpURLConnection httpConnection = (HttpURLConnection) connection;
			// The listener sees the URL with the body appended after a slash, so POST parameters
			// show up in the report. Reading the status here also makes the request happen before
			// getDocument parses the body.
			if (responseCodeListener != null) {
				responseCodeListener.responseCodeInfo(msg, httpConnection.getResponseCode(), url +"/" +param);
			}
			if (connection != null) {
				// HttpConnect.getDocument turns the response into a DOM Document. Callers treat a
				// null result as a failed request; an IOException from the status reads is caught
				// below and also leaves null.
				document = HttpConnect.getDocument(connection);

				if (document == null
						&& (httpConnection.getResponseCode() != 200
								&& !httpConnection
										.getResponseMessage().equals(
												"Unauthorized") && !httpConnection
								.getResponseMessage().equals("Bad Request"))) {
					httpConnection.getResponseMessage();
				}
			}
		} catch (IOException e) {

		}

		return document;
	}

	private static Document getDownloadFromUrl(String url, String msg) {
		// GET counterpart of getDownloadFromPostUrl. It follows the same steps: report the status
		// to the listener if set, then parse the body into a Document, with null meaning failure.
		URLConnection connection = HttpConnect.getDownloadFromUrl(url);
		Document document = null;
		try {
			HttpURLConnection httpConnection = (HttpURLConnection) connection;
			// The reported URL is the full query string, including every parameter the caller
			// appended.
			if (responseCodeListener != null) {
				responseCodeListener.responseCodeInfo(msg, httpConnection.getResponseCode(), url);
			}
			if (connection != null) {
				document = HttpConnect.getDocument(connection);

				if (document == null
						&& (httpConnection.getResponseCode() != 200
								&& !httpConnection
										.getResponseMessage().equals(
												"Unauthorized") && !httpConnection
								.getResponseMessage().equals("Bad Request"))) {
					httpConnection.getResponseMessage();
				}
			}
		} catch (IOException e) {

		}
		return document;
	}

	/**
	 * Reads the whole response with readLine and joins the lines without separators, which is
	 * harmless for JSON because line breaks there are only whitespace. Any failure to connect,
	 * read or parse is printed and turns into null; the reader is closed in finally on every path.
	 * Every JSON-based request in this class uses this helper.
	 */
	private static JSONObject getDownloadFromUrlJson(String url) {
		StringBuilder xmlString = new StringBuilder();
		URLConnection connection = null;
		BufferedReader in = null;
		try {
			connection = HttpConnect.getDownloadFromUrl(url);
			in = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));

			String line = null;
			while ((line = in.readLine()) != null) {
				xmlString.append(line);
			}
			// Returning inside try still runs the finally block, so the stream is closed before
			// the parsed object reaches the caller.
			return new JSONObject(xmlString.toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			MapUtils.closeStream(in);
		}
		return null;
	}

	/**
	 * These four accessors turn every exception into null. That includes the NullPointerException
	 * thrown when the container itself is null, so a missing level in the JSON makes every lookup
	 * below it return null instead of throwing.
	 */
	private JSONArray getJsonArray(JSONObject mainObject, String name) {
		try {
			return mainObject.getJSONArray(name);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Index-based form: an index out of range or an element that is not an object gives null.
	 */
	private JSONObject getJsonObject(JSONArray arry, int index) {
		try {
			return arry.getJSONObject(index);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * A key that is missing or holds a non-object value gives null, which lets the parsers skip
	 * optional blocks such as adminDongCoord.
	 */
	private JSONObject getJsonObject(JSONObject mainObject, String name) {
		try {
			return mainObject.getJSONObject(name);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Android's JSONObject.getString converts numbers and booleans to text. That is why numeric
	 * fields such as coordinates and prices always arrive as strings in the parsed objects.
	 */
	private String getJsonString(JSONObject mainObject, String name) {
		try {
			return mainObject.getString(name);
		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * Reports an invocation result to the statistics endpoint and waits for
	 * the answer.
	 * 
	 * @param invokeCate
	 *            String : invocation category
	 * @param bResult
	 *            boolean : whether the invocation succeeded
	 * @return true when the server answered "success"
	 */
	public static synchronized boolean invokeStatistics(final String invokeCate,
			final boolean bResult) {
		// The method is synchronized and waits for its worker below, so calls run one at a time.
		// Each call starts from false, so a request that fails before setting the flag reports
		// false and never the previous call's success.
		blcheck = false;
		Thread t = new Thread() {
			@Override
			public void run() {
				String _bResult;
				// The outcome is sent as one of the two-letter codes su or fa.
				if (bResult) {
					_bResult = "su";
				} else {
					_bResult = "fa";
				}
				// invokeCate is concatenated without URL encoding, so it must already be
				// query-safe.
				String request = dataUrl
						+ "invokeStatistics?version=1&format=xml" + "&invokeCate="
						+ invokeCate + "&invokeResult=" + _bResult;

				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(
							request.toString()).openConnection();
					connection.setRequestMethod("GET");
					// The key goes in an appKey request header here, while the auth requests above
					// put it in the query string.
					connection.setRequestProperty("appKey", MapUtils.mApiKey);
					// Only HTTP 200 is parsed; any other status sets false without reading the
					// body.
					if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream input = connection.getInputStream();
						DocumentBuilderFactory factory = DocumentBuilderFactory
								.newInstance();
						try {
							// reject DOCTYPE declarations so no external entities are resolved
							factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
						} catch (Exception ignored) {
						}
						DocumentBuilder b = factory.newDocumentBuilder();
						Document document = b.parse(input);
						NodeList nodeList = document
								.getElementsByTagName("result");
						// Only the text of the first child of the first result element is
						// compared. A response without a result element throws a
						// NullPointerException, which the general catch below turns into false.
						String status = nodeList.item(0).getFirstChild()
								.getNodeValue();
						// The comparison is exact and case-sensitive; anything other than the word
						// success, including surrounding whitespace, counts as failure.
						if (status.equals("success")) {
							blcheck = true;
						} else {
							blcheck = false;
						}
						if (input != null) {
							MapUtils.closeStream(input);
						}

					} else {
						blcheck = false;
					}
				} catch (SAXException e) {
					blcheck = false;
				} catch (Exception e) {
					blcheck = false;
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		};
		// The worker thread exists only so the request does not run on the calling thread itself;
		// the join below makes the method synchronous anyway.
		t.start();
		try {
			// join blocks the caller until the request completes. If the caller is interrupted the
			// wait ends early, and the method returns whatever blcheck holds at that moment, which
			// may still be the false set at the start.
			t.join();
		} catch (InterruptedException e) {
		}
		return blcheck;
	}

	/**
	 * Maps response.suggestions[] to TMapAutoCompleteV2 objects, one per element, in server order.
	 * A body without a suggestions array makes the length call throw; the calling autoCompleteV2
	 * methods catch that and return null.
	 */
	private ArrayList<TMapAutoCompleteV2> parseAutoCompleteV2List(JSONObject mainObject) {
		ArrayList<TMapAutoCompleteV2> list = new ArrayList<TMapAutoCompleteV2>();
		JSONObject responseObj = getJsonObject(mainObject, "response");
		JSONArray suggestionsArray = getJsonArray(responseObj, "suggestions");
		for (int i = 0; i < suggestionsArray.length(); i++) {
			JSONObject item = getJsonObject(suggestionsArray, i);
			TMapAutoCompleteV2 tMapAutoCompleteV2 = new TMapAutoCompleteV2();
			// JSON keys use snake_case, such as poi_id and full_address, and are copied into
			// camelCase fields. Absent keys leave the field null.
			tMapAutoCompleteV2.poiId = getJsonString(item, "poi_id");
			tMapAutoCompleteV2.pKey = getJsonString(item, "pkey");
			tMapAutoCompleteV2.keyword = getJsonString(item, "keyword");
			tMapAutoCompleteV2.fullAddress = getJsonString(item, "full_address");
			tMapAutoCompleteV2.fullAddressJibun = getJsonString(item, "full_address_jibun");
			tMapAutoCompleteV2.cateName = getJsonString(item, "cate_name");
			// The coordinates block is optional. When it is missing, getJsonString returns null
			// for lat and lon instead of throwing.
			JSONObject coordinatesObj = getJsonObject(item, "coordinates");
			tMapAutoCompleteV2.lat = getJsonString(coordinatesObj, "lat");
			tMapAutoCompleteV2.lon = getJsonString(coordinatesObj, "lon");
			list.add(tMapAutoCompleteV2);
		}
		return list;
	}

	/**
	 * Copies the string fields of addressInfo into a new TMapAddressInfo. Every field is looked up
	 * independently, so a missing key only nulls that field, and a response without addressInfo
	 * yields an object whose fields are all null.
	 */
	private TMapAddressInfo parseTmapAddressInfo(JSONObject mainObject) {
		TMapAddressInfo mTMapAddressInfo = new TMapAddressInfo();
		JSONObject addressInfo = getJsonObject(mainObject, "addressInfo");
		mTMapAddressInfo.strFullAddress = this.getJsonString(addressInfo,
				"fullAddress");
		mTMapAddressInfo.strAddressKey = this.getJsonString(addressInfo,
				"addressKey");
		mTMapAddressInfo.strRoadAddressKey = this.getJsonString(addressInfo,
				"roadAddressKey");
		mTMapAddressInfo.strAddressType = this.getJsonString(addressInfo,
				"addressType");
		mTMapAddressInfo.strCity_do = this.getJsonString(addressInfo, "city_do");
		mTMapAddressInfo.strGu_gun = this.getJsonString(addressInfo, "gu_gun");
		mTMapAddressInfo.strEup_myun = this.getJsonString(addressInfo,
				"eup_myun");
		mTMapAddressInfo.strAdminDong = this.getJsonString(addressInfo,
				"adminDong");
		mTMapAddressInfo.strAdminDongCode = this.getJsonString(addressInfo,
				"adminDongCode");
		mTMapAddressInfo.strLegalDong = this.getJsonString(addressInfo,
				"legalDong");
		mTMapAddressInfo.strLegalDongCode = this.getJsonString(addressInfo,
				"legalDongCode");
		mTMapAddressInfo.strRi = this.getJsonString(addressInfo, "ri");
		mTMapAddressInfo.strBunji = this.getJsonString(addressInfo, "bunji");
		mTMapAddressInfo.strRoadName = this
				.getJsonString(addressInfo, "roadName");
		mTMapAddressInfo.strBuildingIndex = this.getJsonString(addressInfo,
				"buildingIndex");
		mTMapAddressInfo.strBuildingName = this.getJsonString(addressInfo,
				"buildingName");
		mTMapAddressInfo.strMappingDistance = this.getJsonString(addressInfo,
				"mappingDistance");
		mTMapAddressInfo.strRoadCode = this.getJsonString(addressInfo,
				"roadCode");
		// Each of the three coordinate blocks is created only when its object is present, and is
		// set to null otherwise. Callers must null-check adminDongCoord, legalDongCoord and
		// roadCoord before reading their lat, lon or entrance coordinates.
		JSONObject adminDongCoord = getJsonObject(addressInfo, "adminDongCoord");
		if (adminDongCoord != null) {
			mTMapAddressInfo.adminDongCoord = new AdminDongCoord();
			mTMapAddressInfo.adminDongCoord.strLat = this.getJsonString(
					adminDongCoord, "lat");
			mTMapAddressInfo.adminDongCoord.strLon = this.getJsonString(
					adminDongCoord, "lon");
			mTMapAddressInfo.adminDongCoord.strLatEntr = this.getJsonString(
					adminDongCoord, "latEntr");
			mTMapAddressInfo.adminDongCoord.strLonEntr = this.getJsonString(
					adminDongCoord, "lonEntr");
		} else {
			mTMapAddressInfo.adminDongCoord = null;
		}

		JSONObject legalDongCoord = getJsonObject(addressInfo, "legalDongCoord");
		if (legalDongCoord != null) {
			mTMapAddressInfo.legalDongCoord = new LegalDongCoord();
			mTMapAddressInfo.legalDongCoord.strLat = this.getJsonString(
					legalDongCoord, "lat");
			mTMapAddressInfo.legalDongCoord.strLon = this.getJsonString(
					legalDongCoord, "lon");
			mTMapAddressInfo.legalDongCoord.strLatEntr = this.getJsonString(
					legalDongCoord, "latEntr");
			mTMapAddressInfo.legalDongCoord.strLonEntr = this.getJsonString(
					legalDongCoord, "lonEntr");
		} else {
			mTMapAddressInfo.legalDongCoord = null;
		}

		JSONObject roadCoord = getJsonObject(addressInfo, "roadCoord");
		if (roadCoord != null) {
			mTMapAddressInfo.roadCoord = new RoadCoord();
			mTMapAddressInfo.roadCoord.strLat = this.getJsonString(roadCoord,
					"lat");
			mTMapAddressInfo.roadCoord.strLon = this.getJsonString(roadCoord,
					"lon");
			mTMapAddressInfo.roadCoord.strLatEntr = this.getJsonString(
					roadCoord, "latEntr");
			mTMapAddressInfo.roadCoord.strLonEntr = this.getJsonString(
					roadCoord, "lonEntr");
		} else {
			mTMapAddressInfo.roadCoord = null;
		}

		// The result is never null even when the answer had no usable data; callers detect an
		// empty answer through the null fields.
		return mTMapAddressInfo;
	}

	/**
	 * Walks searchPoiInfo.pois.poi[] and builds one TMapPOIItem per entry, in server order. Every
	 * POI search in this class ends here, except findPOIDetailInfo and findPoiAreaDataByName, so
	 * field changes here affect all of them.
	 */
	private ArrayList<TMapPOIItem> parseTmapPOIItemList(JSONObject mainObject) {
		ArrayList<TMapPOIItem> list = new ArrayList<TMapPOIItem>();
		TMapPOIItem mTMapPOIItem = null;
		// The three nested lookups rely on the null-returning helpers. A response without
		// searchPoiInfo or pois leaves poi null, and the length call below then throws; the
		// listener forms catch that and report null.
		JSONObject searchpoiinfo = getJsonObject(mainObject, "searchPoiInfo");
		JSONObject pois = getJsonObject(searchpoiinfo, "pois");
		JSONArray poi = getJsonArray(pois, "poi");

		for (int i = 0; i < poi.length(); i++) {
			JSONObject item = getJsonObject(poi, i);
			mTMapPOIItem = new TMapPOIItem();
			mTMapPOIItem.id = this.getJsonString(item, "id");
			mTMapPOIItem.pkey = this.getJsonString(item, "pkey");
			mTMapPOIItem.navSeq = this.getJsonString(item, "navSeq");
			mTMapPOIItem.collectionType = this.getJsonString(item,
					"collectionType");
			mTMapPOIItem.name = this.getJsonString(item, "name");
			mTMapPOIItem.telNo = this.getJsonString(item, "telNo");
			mTMapPOIItem.frontLat = this.getJsonString(item, "frontLat");
			mTMapPOIItem.frontLon = this.getJsonString(item, "frontLon");
			mTMapPOIItem.noorLat = this.getJsonString(item, "noorLat");
			mTMapPOIItem.noorLon = this.getJsonString(item, "noorLon");
			mTMapPOIItem.upperAddrName = this
					.getJsonString(item, "upperAddrName");
			mTMapPOIItem.middleAddrName = this.getJsonString(item,
					"middleAddrName");
			mTMapPOIItem.lowerAddrName = this.getJsonString(item,
					"lowerAddrName");
			mTMapPOIItem.detailAddrName = this.getJsonString(item,
					"detailAddrName");
			mTMapPOIItem.mlClass = this.getJsonString(item, "mlClass");
			mTMapPOIItem.firstNo = this.getJsonString(item, "firstNo");
			mTMapPOIItem.secondNo = this.getJsonString(item, "secondNo");
			mTMapPOIItem.roadName = this.getJsonString(item, "roadName");
			mTMapPOIItem.buildingNo1 = this.getJsonString(item, "buildingNo1");
			mTMapPOIItem.buildingNo2 = this.getJsonString(item, "buildingNo2");
			mTMapPOIItem.firstBuildNo = this.getJsonString(item, "firstBuildNo");
			mTMapPOIItem.secondBuildNo = this
					.getJsonString(item, "secondBuildNo");
			// Every value here is kept as the string the server sent, so numeric fields such as
			// radius or prices must be parsed by the caller.
			mTMapPOIItem.radius = this.getJsonString(item, "radius");
			mTMapPOIItem.bizName = this.getJsonString(item, "bizName");
			mTMapPOIItem.upperBizName = this.getJsonString(item,
					"upperBizName");
			mTMapPOIItem.middleBizName = this.getJsonString(item,
					"middleBizName");
			mTMapPOIItem.lowerBizName = this.getJsonString(item,
					"lowerBizName");
			mTMapPOIItem.detailBizName = this.getJsonString(item,
					"detailBizName");
			mTMapPOIItem.rpFlag = this.getJsonString(item, "rpFlag");
			mTMapPOIItem.parkFlag = this.getJsonString(item, "parkFlag");
			mTMapPOIItem.detailInfoFlag = this.getJsonString(item,
					"detailInfoFlag");
			mTMapPOIItem.desc = this.getJsonString(item, "desc");
			// The JSON key merchantFlag is stored in the field merchanFlag here.
			// parseTmapPoiDetail writes the same key into merchantFlag, so search results and
			// detail results fill different fields.
			mTMapPOIItem.merchanFlag = this.getJsonString(item, "merchantFlag");
			mTMapPOIItem.dataKind = this.getJsonString(item, "dataKind");
			mTMapPOIItem.stId = this.getJsonString(item, "stId");
			mTMapPOIItem.highHhSale = this.getJsonString(item, "highHhSale");
			mTMapPOIItem.minOilYn = this.getJsonString(item, "minOilYn");
			mTMapPOIItem.oilBaseSdt = this.getJsonString(item, "oilBaseSdt");
			mTMapPOIItem.hhPrice = this.getJsonString(item, "hhPrice");
			mTMapPOIItem.ggPrice = this.getJsonString(item, "ggPrice");
			mTMapPOIItem.llPrice = this.getJsonString(item, "llPrice");
			mTMapPOIItem.highHhPrice = this.getJsonString(item, "highHhPrice");
			mTMapPOIItem.highGgPrice = this.getJsonString(item, "highGgPrice");

			// groupSubList is always assigned a list, empty when the item has no groupSubLists
			// object, so callers can iterate it without a null check.
			mTMapPOIItem.groupSubList = new ArrayList<GroupSub>();

			// Each groupSub entry copies its sub-POI keys, positions, flags and class names as
			// strings. The list keeps the server order.
			JSONObject groupSubLists = getJsonObject(item, "groupSubLists");
			if (groupSubLists != null) {
				JSONArray groupSub = this.getJsonArray(groupSubLists,
						"groupSub");
				for (int index = 0; index < groupSub.length(); index++) {
					GroupSub groupSubItem = new GroupSub();
					JSONObject groupSubObject = getJsonObject(groupSub, index);

					groupSubItem.subPkey = this.getJsonString(groupSubObject,
							"subPkey");
					groupSubItem.subSeq = this.getJsonString(groupSubObject,
							"subSeq");
					groupSubItem.subName = this.getJsonString(groupSubObject,
							"subName");
					groupSubItem.subCenterY = this.getJsonString(groupSubObject,
							"subCenterY");
					groupSubItem.subCenterX = this.getJsonString(groupSubObject,
							"subCenterX");
					groupSubItem.subNavY = this.getJsonString(groupSubObject,
							"subNavY");
					groupSubItem.subNavX = this.getJsonString(groupSubObject,
							"subNavX");
					groupSubItem.subRpFlag = this.getJsonString(groupSubObject,
							"subRpFlag");
					groupSubItem.subPoiId = this.getJsonString(groupSubObject,
							"subPoiId");
					groupSubItem.subNavSeq = this.getJsonString(groupSubObject,
							"subNavSeq");
					groupSubItem.subParkYn = this.getJsonString(groupSubObject,
							"subParkYn");
					groupSubItem.subClassCd = this.getJsonString(groupSubObject,
							"subClassCd");
					groupSubItem.subClassNmA = this.getJsonString(
							groupSubObject, "subClassNmA");
					groupSubItem.subClassNmB = this.getJsonString(
							groupSubObject, "subClassNmB");
					groupSubItem.subClassNmC = this.getJsonString(
							groupSubObject, "subClassNmC");
					groupSubItem.subClassNmD = this.getJsonString(
							groupSubObject, "subClassNmD");

					mTMapPOIItem.groupSubList.add(groupSubItem);
				}
			}

			// newAddressList follows the same rule: it is always a list, filled only from
			// newAddressList.newAddress[] when that object exists.
			mTMapPOIItem.newAddressList = new ArrayList<NewAddress>();
			JSONObject newAddressList = getJsonObject(item, "newAddressList");
			if (newAddressList != null) {
				JSONArray newAddress = this.getJsonArray(newAddressList,
						"newAddress");
				for (int newAddrIndex = 0; newAddrIndex < newAddress.length(); newAddrIndex++) {
					JSONObject newAddressObj = getJsonObject(newAddress,
							newAddrIndex);
					NewAddress addr = new NewAddress();
					addr.centerLat = this
							.getJsonString(newAddressObj, "centerLat");
					addr.centerLon = this
							.getJsonString(newAddressObj, "centerLon");
					addr.frontLat = this.getJsonString(newAddressObj,
							"frontLat");
					addr.frontLon = this.getJsonString(newAddressObj,
							"frontLon");
					addr.roadName = this
							.getJsonString(newAddressObj, "roadName");
					addr.bldNo1 = this.getJsonString(newAddressObj, "bldNo1");
					addr.bldNo2 = this.getJsonString(newAddressObj, "bldNo2");
					addr.roadId = this.getJsonString(newAddressObj, "roadId");
					addr.fullAddressRoad = this.getJsonString(newAddressObj,
							"fullAddressRoad");

					mTMapPOIItem.newAddressList.add(addr);
				}
			}
			// Items are added after both sub-lists are filled, so each list entry is complete when
			// the parser returns.
			list.add(mTMapPOIItem);
		}

		return list;

	}

	/**
	 * Builds a single TMapPOIItem from poiDetailInfo and wraps it in a one-element list, so
	 * findPOIDetailInfo can reuse FindAllPOIListenerCallback. With no poiDetailInfo object, the
	 * item still exists but all its fields are null.
	 */
	private ArrayList<TMapPOIItem> parseTmapPoiDetail(JSONObject mainObject) {
		ArrayList<TMapPOIItem> list = new ArrayList<TMapPOIItem>();
		TMapPOIItem mTMapPOIItem = null;
		JSONObject poiDetailInfo = getJsonObject(mainObject, "poiDetailInfo");
		mTMapPOIItem = new TMapPOIItem();
		mTMapPOIItem.id = this.getJsonString(poiDetailInfo, "id");
		mTMapPOIItem.viewId = this.getJsonString(poiDetailInfo, "viewId");
		mTMapPOIItem.dbKind = this.getJsonString(poiDetailInfo, "dbKind");
		mTMapPOIItem.pkey = this.getJsonString(poiDetailInfo, "pkey");
		mTMapPOIItem.navSeq = this.getJsonString(poiDetailInfo, "navSeq");
		mTMapPOIItem.name = this.getJsonString(poiDetailInfo, "name");
		mTMapPOIItem.bizCatName = this.getJsonString(poiDetailInfo, "bizCatName");
		mTMapPOIItem.address = this.getJsonString(poiDetailInfo, "address");
		mTMapPOIItem.firstNo = this.getJsonString(poiDetailInfo, "firstNo");
		mTMapPOIItem.secondNo = this.getJsonString(poiDetailInfo, "secondNo");
		mTMapPOIItem.zipCode = this.getJsonString(poiDetailInfo, "zipCode");
		// The detail answer names the phone field tel and the position lat and lon. They are
		// stored in telNo and noorLat/noorLon, so detail and search results share those fields.
		mTMapPOIItem.telNo = this.getJsonString(poiDetailInfo, "tel");
		mTMapPOIItem.mlClass = this.getJsonString(poiDetailInfo, "mlClass");
		mTMapPOIItem.lcdName = this.getJsonString(poiDetailInfo, "lcdName");
		mTMapPOIItem.mcdName = this.getJsonString(poiDetailInfo, "mcdName");
		mTMapPOIItem.scdName = this.getJsonString(poiDetailInfo, "scdName");
		mTMapPOIItem.dcdName = this.getJsonString(poiDetailInfo, "dcdName");
		mTMapPOIItem.bldAddr = this.getJsonString(poiDetailInfo, "bldAddr");
		mTMapPOIItem.roadScdName = this.getJsonString(poiDetailInfo, "roadScdName");
		mTMapPOIItem.roadName = this.getJsonString(poiDetailInfo, "roadName");
		mTMapPOIItem.bldNo1 = this.getJsonString(poiDetailInfo, "bldNo1");
		mTMapPOIItem.bldNo2 = this.getJsonString(poiDetailInfo, "bldNo2");
		mTMapPOIItem.noorLat = this
				.getJsonString(poiDetailInfo, "lat");
		mTMapPOIItem.noorLon = this
				.getJsonString(poiDetailInfo, "lon");
		mTMapPOIItem.frontLat = this
				.getJsonString(poiDetailInfo, "frontLat");
		mTMapPOIItem.frontLon = this
				.getJsonString(poiDetailInfo, "frontLon");
		mTMapPOIItem.menu1 = this.getJsonString(poiDetailInfo, "menu1");
		mTMapPOIItem.menu2 = this.getJsonString(poiDetailInfo, "menu2");
		mTMapPOIItem.menu3 = this.getJsonString(poiDetailInfo, "menu3");
		mTMapPOIItem.menu4 = this.getJsonString(poiDetailInfo, "menu4");
		mTMapPOIItem.menu5 = this.getJsonString(poiDetailInfo, "menu5");
		mTMapPOIItem.parkFlag = this.getJsonString(poiDetailInfo, "parkFlag");
		mTMapPOIItem.twFlag = this.getJsonString(poiDetailInfo, "twFlag");
		mTMapPOIItem.yaFlag = this.getJsonString(poiDetailInfo, "yaFlag");
		mTMapPOIItem.homepageURL = this.getJsonString(poiDetailInfo, "homepageURL");
		mTMapPOIItem.routeInfo = this.getJsonString(poiDetailInfo, "routeInfo");
		mTMapPOIItem.facility = this.getJsonString(poiDetailInfo, "facility");
		mTMapPOIItem.upperLegalCode = this.getJsonString(poiDetailInfo, "upperLegalCode");
		mTMapPOIItem.middleLegalCode = this.getJsonString(poiDetailInfo, "middleLegalCode");
		mTMapPOIItem.lowerLegalCode = this.getJsonString(poiDetailInfo, "lowerLegalCode");
		mTMapPOIItem.detailLegalCode = this.getJsonString(poiDetailInfo, "detailLegalCode");
		mTMapPOIItem.upperAdminCode = this.getJsonString(poiDetailInfo, "upperAdminCode");
		mTMapPOIItem.middleAdminCode = this.getJsonString(poiDetailInfo, "middleAdminCode");
		mTMapPOIItem.lowerAdminCode = this.getJsonString(poiDetailInfo, "lowerAdminCode");
		mTMapPOIItem.upperCode = this.getJsonString(poiDetailInfo, "upperCode");
		mTMapPOIItem.middleCode = this.getJsonString(poiDetailInfo, "middleCode");
		mTMapPOIItem.lowerCode = this.getJsonString(poiDetailInfo, "lowerCode");
		mTMapPOIItem.participant = this.getJsonString(poiDetailInfo, "participant");
		mTMapPOIItem.point = this.getJsonString(poiDetailInfo, "point");
		mTMapPOIItem.merchantFlag = this.getJsonString(poiDetailInfo, "merchantFlag");
		mTMapPOIItem.merchantDispType = this.getJsonString(poiDetailInfo, "merchantDispType");
		mTMapPOIItem.additionalInfo = this.getJsonString(poiDetailInfo, "additionalInfo");
		mTMapPOIItem.desc = this.getJsonString(poiDetailInfo, "desc");
		mTMapPOIItem.mngName = this.getJsonString(poiDetailInfo, "mngName");
		mTMapPOIItem.mngId = this.getJsonString(poiDetailInfo, "mngId");
		mTMapPOIItem.freeYn = this.getJsonString(poiDetailInfo, "freeYn");
		mTMapPOIItem.reservYn = this.getJsonString(poiDetailInfo, "reservYn");
		mTMapPOIItem.useTime = this.getJsonString(poiDetailInfo, "useTime");
		mTMapPOIItem.payYn = this.getJsonString(poiDetailInfo, "payYn");
		mTMapPOIItem.fee = this.getJsonString(poiDetailInfo, "fee");
		mTMapPOIItem.updateDt = this.getJsonString(poiDetailInfo, "updateDt");
		mTMapPOIItem.totalCnt = this.getJsonString(poiDetailInfo, "totalCnt");

		// Without an evChargers array the charger list is left empty.
		mTMapPOIItem.evChargerList = new ArrayList<EvCharger>();
		JSONArray evChargerArray = this.getJsonArray(poiDetailInfo, "evChargers");
		for (int newAddrIndex = 0; evChargerArray != null && newAddrIndex < evChargerArray.length(); newAddrIndex++) {
			JSONObject evChagersObj = getJsonObject(evChargerArray, newAddrIndex);
			EvCharger evCharger = new EvCharger();
			evCharger.bid = this.getJsonString(evChagersObj, "bid");
			evCharger.sid = this.getJsonString(evChagersObj, "sid");
			evCharger.cid = this.getJsonString(evChagersObj, "cid");
			evCharger.type = this.getJsonString(evChagersObj, "type");
			evCharger.status = this.getJsonString(evChagersObj, "status");
			
			mTMapPOIItem.evChargerList.add(evCharger);
		}

		// The list always holds exactly one item, whatever the response contained.
		list.add(mTMapPOIItem);
		return list;
	}

	/**
	 * Sets the TMap API base URL. Requests are sent to {url}/tmap/.
	 * 
	 * @param url
	 */
	public static void setBaseUrl(String url) {
		// The raw value is kept and dataUrl is derived from it right away; later requests read
		// only dataUrl, so a call made mid-session affects every request built after it.
		baseUrl = url;
		// A slash is added before "tmap/", so the base URL should not end in a slash or the paths
		// will contain a double slash. Request paths such as "pois?version=1" are then appended
		// straight after the trailing slash.
		dataUrl = baseUrl + "/tmap/";
	}

	/**
	 * The toJSON overloads and toJSONValue recursively write nested Maps, Collections and arrays
	 * into one JSONStringer. The time-machine route methods use them to serialize routesInfo, and
	 * the stringer must already be positioned where a value is allowed.
	 */
	private void toJSON(Collection<?> collection, JSONStringer writer) throws JSONException {
		writer.array();
		for (Object o : collection) {
			this.toJSONValue(o, writer);
		}
		writer.endArray();
	}

	/**
	 * Keys pass through String.valueOf, so a null key is written as the text "null". Entries come
	 * out in the map's own iteration order, which for a HashMap is not the order they were put in.
	 */
	private void toJSON(Map<?, ?> map, JSONStringer writer) throws JSONException {
		writer.object();
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			writer.key(String.valueOf(entry.getKey()));
			this.toJSONValue(entry.getValue(), writer);
		}
		writer.endObject();
	}

	private void toJSON(Object[] objects, JSONStringer writer) throws JSONException {
		writer.array();
		for (Object o : objects) {
			this.toJSONValue(o, writer);
		}
		writer.endArray();
	}

	/**
	 * The order of checks matters: null first, then Collection, Map and arrays. Any other value,
	 * including boxed numbers, Strings and org.json objects, goes to writer.value as it is.
	 */
	private void toJSONValue(Object value, JSONStringer writer) throws JSONException {
		if (value == null) {
			writer.value(null);
		} else if (value instanceof Collection) {
			this.toJSON((Collection<?>) value, writer);
		} else if (value instanceof Map) {
			this.toJSON((Map<?, ?>) value, writer);
		} else if (value.getClass().isArray()) {
			// Primitive arrays cannot be cast to Object[]. Each element type therefore has its own
			// loop that widens or boxes the elements for writer.value.
			if (value.getClass().getComponentType().isPrimitive()) {
				writer.array(); // primitive arrays
				if (value instanceof byte[]) {
					for (byte b : (byte[]) value) {
						writer.value(b);
					}
				} else if (value instanceof short[]) {
					for (short s : (short[]) value) {
						writer.value(s);
					}
				} else if (value instanceof int[]) {
					for (int i : (int[]) value) {
						writer.value(i);
					}
				} else if (value instanceof float[]) {
					for (float f : (float[]) value) {
						writer.value(f);
					}
				} else if (value instanceof double[]) {
					for (double d : (double[]) value) {
						writer.value(d);
					}
				} else if (value instanceof char[]) {
					for (char c : (char[]) value) {
						writer.value(c);
					}
				} else if (value instanceof boolean[]) {
					for (boolean b : (boolean[]) value) {
						writer.value(b);
					}
				}
				writer.endArray();
			} else {
				// Object arrays are handled through the Object[] overload, which recurses into
				// toJSONValue for every element, so nested arrays and maps are written in full.
				toJSON((Object[]) value, writer);
			}
		} else {
			writer.value(value);
		}
	}

	/**
	 * Returns the auto-complete keywords for the given text
	 * 
	 * @param keywordName
	 *            String : Text to be searched
	 * @return ArrayList of keyword strings
	 */
	public ArrayList<String> autoComplete(String keywordName) {
		// Blocking form. Unlike the listener form, it neither reads nor fills the autoName cache,
		// so every call goes to the server. It returns the keywords of all suggestions elements in
		// order, or null on a key, download or encoding failure.
		if (!MapUtils.isVerifyApiKey) {
			return null;
		}
		TMapAutoComplete tmpName = new TMapAutoComplete();
		try {
			// URLEncoder uses HTML form encoding: a space in the keyword becomes + and non-ASCII
			// characters become %XX UTF-8 byte escapes.
			String addressStr = URLEncoder.encode(keywordName, "UTF-8");
			Document doc = TMapData.getDownloadFromUrl(dataUrl
					+ "poi/autoComplete?version=1&format=xml&searchKeyword="
					+ addressStr, "autoComplete");

			// A null Document means the request or parse failed. A document without suggestions
			// elements still produces whatever getNameArry returns for an empty TMapAutoComplete.
			if (doc != null) {
				NodeList nodeList = doc.getElementsByTagName("suggestions");
				for (int i = 0; i < nodeList.getLength(); i++) {
					Element element = (Element) nodeList.item(i);
					tmpName.addName(HttpConnect.getContentFromNode(element,
							"keyword"));
				}
				return tmpName.getNameArry();
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the auto-complete keywords for the given text through the listener
	 * 
	 * @param keywordName
	 *            String : Text to be searched
	 * @param autoCompleteListener
	 *            AutoCompleteListenerCallback
	 */
	public void autoComplete(final String keywordName,
			final AutoCompleteListenerCallback autoCompleteListener) {
		// With an unverified key the listener is called on the caller's thread; in every other
		// case it is called on the worker thread started below.
		if (!MapUtils.isVerifyApiKey) {
			autoCompleteListener.onAutoComplete(null);
			return;
		}
		new Thread() {
			@Override
			public void run() {
				// A cache hit answers from memory with no network request. The cache is keyed by
				// the unencoded keyword, so the same text always maps to the same entry.
				TMapAutoComplete tmpName = getAutoName(keywordName);
				ArrayList<String> retn = null;
				if (tmpName != null) {
					retn = tmpName.getNameArry();
					autoCompleteListener.onAutoComplete(retn);
				} else {
					tmpName = new TMapAutoComplete();
					try {
						String addressStr = URLEncoder.encode(keywordName,
								"UTF-8");
						Document doc = TMapData
								.getDownloadFromUrl(
										dataUrl
												+ "poi/autoComplete?version=1&format=xml&searchKeyword="
												+ addressStr, "autoComplete");
						if (doc != null) {
							NodeList nodeList = doc
									.getElementsByTagName("suggestions");
							for (int i = 0; i < nodeList.getLength(); i++) {
								Element element = (Element) nodeList.item(i);
								tmpName.addName(HttpConnect
										.getContentFromNode(element, "keyword"));
							}
							// Only results from a successful download are cached. A failure is not
							// remembered, so the next call with the same keyword tries the server
							// again.
							addAutoName(keywordName, tmpName);
							retn = tmpName.getNameArry();
							autoCompleteListener.onAutoComplete(retn);
						} else {
							autoCompleteListener.onAutoComplete(null);
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Encoding or parsing failures reach the listener as null, so it is called
						// exactly once per request.
						autoCompleteListener.onAutoComplete(null);
					}
				}

			}
		}.start();
	}


	/**
	 * Generates the POI name, phone number, latitude and longitude and address information of predictive matching 
	 * candidate group based on the keyword
	 * 
	 * @param keywordName
	 *            String : Text to be searched
	 * @param centerLat
	 *            double : Refer the latitude
	 * @param centerLon
	 *            double : Refer the longitude.
	 * @param radius
	 *            : int inquiry radius(0~33)
	 * @param numResults
	 *            : int inquiry record number(1~100)
	 */
	public ArrayList<TMapAutoCompleteV2> autoCompleteV2(String keywordName,
															double centerLat,
															double centerLon,
															int radius,
															int numResults) {

		// Synchronous request to the autoCompleteV2 endpoint, which answers in JSON and carries
		// coordinates and addresses for each suggestion.
		if (!MapUtils.isVerifyApiKey) {
			return null;
		}
		try {
			StringBuilder targetUrl = new StringBuilder();
			targetUrl.append(dataUrl).append("poi/autoCompleteV2?version=1&format=json");
			// The keyword is form-encoded, so spaces become + in the query.
			String searchKeyword = URLEncoder.encode(keywordName, "UTF-8");
			targetUrl.append("&searchKeyword=").append(searchKeyword);
			// Center coordinates are sent only when both are positive; zero or a negative value in
			// either omits both parameters, and the search is then not tied to a location.
			if (centerLat > 0 && centerLon > 0) {
				targetUrl.append("&centerLat=").append(centerLat);
				targetUrl.append("&centerLon=").append(centerLon);
			}
			// A radius outside 0..33 is left out of the URL, not clamped. Example: 40 sends no
			// radius, 0 sends 0 and 33 sends 33.
			if (radius >= 0 && radius <= 33) {
				targetUrl.append("&radius=").append(radius);
			}
			// numResults is capped above but dropped below. Example: 150 sends 100, 20 sends 20,
			// and 0 or a negative value sends no numResults at all.
			if (numResults > 100) {
				targetUrl.append("&numResults=").append(100);
			} else if (1 <= numResults) {
				targetUrl.append("&numResults=").append(numResults);
			}
			JSONObject json = getDownloadFromUrlJson(targetUrl.toString());
			if (json != null) {
				// A JSON answer without response.suggestions makes the parser throw; the catch
				// below turns that into null.
				return parseAutoCompleteV2List(json);
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Generates the POI name, phone number, latitude and longitude and address information of predictive matching 
	 * candidate group based on the keyword
	 * 
	 * @param searchKeyword
	 *            String : Text to be searched
	 * @param centerLat
	 *            double : Refer the latitude
	 * @param centerLon
	 *            double : Refer the longitude.
	 * @param radius
	 *            : int inquiry radius(0~33)
	 * @param count
	 *            : int inquiry record number(1~100)
	 * @param AutoCompleteListener
	 *            AutoCompleteCallbackV2
	 */
	public void autoCompleteV2(final String searchKeyword,
									final double centerLat,
									final double centerLon,
									final int radius,
									final int count,
									final AutoCompleteCallbackV2 AutoCompleteListener
	) {
		// The key check runs on the caller's thread; in every other case the listener is called
		// once, on the worker thread, with the list or null.
		if (!MapUtils.isVerifyApiKey) {
			AutoCompleteListener.onAutoComplete(null);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					StringBuilder targetUrl = new StringBuilder();
					targetUrl.append(dataUrl).append("poi/autoCompleteV2?version=1&format=json");
					String searchKeywordParam = URLEncoder.encode(searchKeyword, "UTF-8");
					targetUrl.append("&searchKeyword=").append(searchKeywordParam);
					// The same center, radius and count rules as the blocking form apply: for
					// example, count 150 sends 100 and radius -1 sends none.
					if (centerLat > 0 && centerLon > 0) {
						targetUrl.append("&centerLat=").append(centerLat);
						targetUrl.append("&centerLon=").append(centerLon);
					}
					if (radius >= 0 && radius <= 33) {
						targetUrl.append("&radius=").append(radius);
					}
					if (count > 100) {
						targetUrl.append("&numResults=").append(100);
					} else if (1 <= count) {
						targetUrl.append("&numResults=").append(count);
					}
					// The JSON download and parse happen on the worker thread, so a slow server
					// never blocks the caller.
					JSONObject json = getDownloadFromUrlJson(targetUrl.toString());
					if (json != null) {
						ArrayList<TMapAutoCompleteV2> list = parseAutoCompleteV2List(json);
						AutoCompleteListener.onAutoComplete(list);
					} else {
						AutoCompleteListener.onAutoComplete(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					AutoCompleteListener.onAutoComplete(null);
				}
			}
		}).start();

	}

	/**
	 * Provides the service to convert the GPS coordinates (latitude and longitude) to the address 
	 * information of specified coordinates.
	 * 
	 * @param lat
	 *            double : latitude
	 * @param lon
	 *            double : longitude
	 * @return String : return address information of the specified coordinates
	 */
	public String convertGpsToAddress(double lat, double lon) {
		// Blocking reverse geocoding that returns only the full address text, using the XML form
		// of the endpoint.
		if (!MapUtils.isVerifyApiKey) {
			return null;
		}
		// Coordinates outside the checkBoundary box return null before any request is sent.
		if (!checkBoundary(lat, lon)) {
			return null;
		}
		String gpsValueLat;
		String gpsValueLon;
		String addressStr = null;
		try {
			// Double.toString output contains only digits, a dot, a minus sign or an exponent E,
			// and URLEncoder leaves all of those unchanged. The encoding is therefore only a
			// formality here.
			gpsValueLat = URLEncoder.encode(Double.toString(lat), "UTF-8");
			gpsValueLon = URLEncoder.encode(Double.toString(lon), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}

		// addressType A02 and XML output are fixed here. reverseGeocoding instead takes the
		// address type from the caller and asks for JSON.
		Document doc = TMapData
				.getDownloadFromUrl(
						dataUrl
								+ "geo/reversegeocoding?version=1&coordType=WGS84GEO&addressType=A02&format=xml&lat="
								+ gpsValueLat + "&lon=" + gpsValueLon,
						"convertGpsToAddress");
		if (doc != null) {
			NodeList nodeList = doc.getElementsByTagName("addressInfo");

			// The loop keeps the last addressInfo element's fullAddress. With no such element, or
			// a failed download, the method returns null.
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element element = (Element) nodeList.item(i);
				addressStr = HttpConnect.getContentFromNode(element,
						"fullAddress");
			}
		}
		return addressStr;
	}

	/**
	 * Given COORDINATE(latitude,longitude) returns the address of this coordinate (address, road, POI, etc.).
	 * converGpsToAddress is called by thread to get add String instance
	 *
	 * @param lat
	 *            double : latitude
	 * @param lon
	 *            double : longitude
	 * @param addressListener
	 *            ConvertGPSToAddressListenerCallback
	 */
	public void convertGpsToAddress(final double lat, final double lon,
			final ConvertGPSToAddressListenerCallback addressListener) {
		// Both guards report null synchronously on the caller's thread, before any worker exists.
		if (!MapUtils.isVerifyApiKey) {
			addressListener.onConvertToGPSToAddress(null);
			return;			
		}
		if (!checkBoundary(lat, lon)) {
			addressListener.onConvertToGPSToAddress(null);
			return;
		}

		new Thread() {
			@Override
			public void run() {
				try {
					String gpsValueLat;
					String gpsValueLon;
					String addressStr = null;
					gpsValueLat = URLEncoder.encode(Double.toString(lat),
							"UTF-8");
					gpsValueLon = URLEncoder.encode(Double.toString(lon),
							"UTF-8");

					// Same fixed query as the blocking form; only the thread differs.
					Document doc = TMapData
							.getDownloadFromUrl(
									dataUrl
											+ "geo/reversegeocoding?version=1&coordType=WGS84GEO&addressType=A02&format=xml&lat="
											+ gpsValueLat + "&lon="
											+ gpsValueLon,
									"convertGpsToAddress");

					if (doc != null) {
						NodeList nodeList = doc
								.getElementsByTagName("addressInfo");

						for (int i = 0; i < nodeList.getLength(); i++) {
							Element element = (Element) nodeList.item(i);
							addressStr = HttpConnect.getContentFromNode(
									element, "fullAddress");
						}
						// When the document holds no addressInfo element, the listener still gets
						// a call, with null.
						addressListener.onConvertToGPSToAddress(addressStr);
					} else {
						addressListener.onConvertToGPSToAddress(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					addressListener.onConvertToGPSToAddress(null);
				}
			}
		}.start();
	}

	/**
	 * Returns the POI list
	 * 
	 * @param data	String : POI information that you want to search
	 * @return ArrayList of TMapPOIItem object
	 */
	public ArrayList<TMapPOIItem> findAddressPOI(String data) {
		// Sends searchType=all with poiGroupYn=Y and no count, so the server chooses the result
		// size. It is the same request that findAllPOI(String) and findTitlePOI(String) send.
		if (!MapUtils.isVerifyApiKey) {
			return null;
		}

		String addressStr;
		try {
			// UTF-8 support is required of every Java platform, so this catch should never run. It
			// is rethrown unchecked instead of being returned as null.
			addressStr = URLEncoder.encode(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		StringBuilder targetUrl = new StringBuilder();
		targetUrl.append(dataUrl).append(
				"pois?version=1&searchType=all&resCoordType=WGS84GEO&format=json");
		// poiGroupYn=Y is added to every pois search here, and the parser then fills groupSubList
		// from groupSubLists when the server returns one.
		targetUrl.append("&searchKeyword=").append(addressStr).append("&poiGroupYn=Y");

		JSONObject json = getDownloadFromUrlJson(targetUrl.toString());
		targetUrl.delete(0, targetUrl.length());
		// A null answer means the download or JSON parse failed; a successful answer without the
		// expected nesting throws from the parser instead of returning null.
		if (json != null) {
			return parseTmapPOIItemList(json);
		} else {
			return null;
		}
	}

	/**
	 * Returns the POI list
	 * 
	 * @param data	String : POI information that you want to search
	 * @param nSearchCount	int : the number of search results (up to 200 size)
	 * @return ArrayList of TMapPOIItem object
	 */
	public ArrayList<TMapPOIItem> findAddressPOI(String data, int nSearchCount) {
		if (!MapUtils.isVerifyApiKey) {
			return null;
		}

		String addressStr;
		try {
			addressStr = URLEncoder.encode(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		StringBuilder targetUrl = new StringBuilder();
		targetUrl.append(dataUrl).append(
				"pois?version=1&searchType=all&resCoordType=WGS84GEO&format=json");
		targetUrl.append("&searchKeyword=").append(addressStr);

		// Example: 0 or -5 sends 20, 250 sends 200, and 50 is sent unchanged.
		if (nSearchCount <= 0) {
			nSearchCount = 20;
		} else if (nSearchCount > 200) {
			nSearchCount = 200;
		}
		targetUrl.append("&count=").append(nSearchCount);
		targetUrl.append("&poiGroupYn=Y");
		JSONObject json = getDownloadFromUrlJson(targetUrl.toString());
		targetUrl.delete(0, targetUrl.length());
		if (json != null) {
			return parseTmapPOIItemList(json);
		} else {
			return null;
		}
	}

	/**
	 * Returns the POI list
	 * 
	 * @param data
	 *            String : searching keywords
	 * @param nSearchCount
	 *            int : number of results to query
	 * @param findAddressPOIListener
	 *            FindAddressPOIListenerCallback
	 */
	public void findAddressPOI(final String data, final int nSearchCount,
			final FindAddressPOIListenerCallback findAddressPOIListener) {
		// Listener forms of findAddressPOI deliver the parsed list, or null on any failure, on the
		// worker thread.
		if (!MapUtils.isVerifyApiKey) {
			findAddressPOIListener.onFindAddressPOI(null);
			return;
		}
		new Thread() {
			@Override
			public void run() {
				String addressStr;
				try {
					addressStr = URLEncoder.encode(data, "UTF-8");
					StringBuilder targetUrl = new StringBuilder();
					targetUrl
							.append(dataUrl)
							.append("pois?version=1&searchType=all&resCoordType=WGS84GEO&format=json");
					targetUrl.append("&searchKeyword=").append(addressStr);

					// The count rule matches the blocking form: 0 or less sends 20, and Math.min
					// caps larger values, so 250 sends 200.
					if (nSearchCount <= 0) {
						targetUrl.append("&count=").append(20);
					} else {
						targetUrl.append("&count=").append(
								Math.min(nSearchCount, 200));
					}

					targetUrl.append("&poiGroupYn=Y");
					JSONObject json = getDownloadFromUrlJson(targetUrl
							.toString());
					targetUrl.delete(0, targetUrl.length());
					if (json != null) {
						ArrayList<TMapPOIItem> list = parseTmapPOIItemList(json);
						findAddressPOIListener.onFindAddressPOI(list);
					} else {
						findAddressPOIListener.onFindAddressPOI(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					findAddressPOIListener.onFindAddressPOI(null);
				}
			}
		}.start();
	}

	/**
	 * Returns the POI list
	 * 
	 * @param data
	 *            String : POI information that you want to search
	 * @param findAddressPOIListener
	 *            FindAddressPOIListenerCallback
	 */
	public void findAddressPOI(final String data,
			final FindAddressPOIListenerCallback findAddressPOIListener) {
		// Count-free listener form; the server decides how many results to return.
		if (!MapUtils.isVerifyApiKey) {
			findAddressPOIListener.onFindAddressPOI(null);
			return;
		}
		new Thread() {
			@Override
			public void run() {
				String addressStr;
				try {
					addressStr = URLEncoder.encode(data, "UTF-8");

					StringBuilder targetUrl = new StringBuilder();
					targetUrl
							.append(dataUrl)
							.append("pois?version=1&searchType=all&resCoordType=WGS84GEO&format=json");
					targetUrl.append("&searchKeyword=").append(addressStr).append("&poiGroupYn=Y");

					JSONObject json = getDownloadFromUrlJson(targetUrl
							.toString());
					targetUrl.delete(0, targetUrl.length());
					if (json != null) {
						ArrayList<TMapPOIItem> list = parseTmapPOIItemList(json);
						findAddressPOIListener.onFindAddressPOI(list);
					} else {
						findAddressPOIListener.onFindAddressPOI(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					findAddressPOIListener.onFindAddressPOI(null);
				}
			}
		}.start();
	}

	/**
	 * Return list of POI's corresponding to street address and POI (name of POI, the phone number, etc.).
	 * 
	 * @param data	String : POI information that you want to search
	 * @return ArrayList of TMapPOIItem object
	 */
	public ArrayList<TMapPOIItem> findAllPOI(String data) {
		// Same URL as findAddressPOI(String); only the method name differs.
		if (!MapUtils.isVerifyApiKey) {
			return null;
		}
		String addressStr;
		try {
			addressStr = URLEncoder.encode(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}

		StringBuilder targetUrl = new StringBuilder();
		targetUrl.append(dataUrl).append(
				"pois?version=1&searchType=all&resCoordType=WGS84GEO&format=json");
		targetUrl.append("&searchKeyword=").append(addressStr).append("&poiGroupYn=Y");

		JSONObject json = getDownloadFromUrlJson(targetUrl.toString());
		targetUrl.delete(0, targetUrl.length());
		if (json != null) {
			return parseTmapPOIItemList(json);
		} else {
			return null;
		}
	}

	/**
	 * Find an address or whole list of POI (name of POI, phone number, etc.)
	 * 
	 * @param data	String : POI information that you want to search
	 * @param nSearchCount	int : the number of search results (up to 200 size)
	 * @return ArrayList of TMapPOIItem object
	 */
	public ArrayList<TMapPOIItem> findAllPOI(String data, int nSearchCount) {
		if (!MapUtils.isVerifyApiKey) {
			return null;
		}

		String addressStr;
		try {
			addressStr = URLEncoder.encode(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		StringBuilder targetUrl = new StringBuilder();

		targetUrl.append(dataUrl).append(
				"pois?version=1&searchType=all&resCoordType=WGS84GEO&format=json");
		targetUrl.append("&searchKeyword=").append(addressStr);

		// Same clamp as findAddressPOI(String, int): non-positive counts become 20 and counts
		// above 200 become 200.
		if (nSearchCount <= 0) {
			nSearchCount = 20;
		} else if (nSearchCount > 200) {
			nSearchCount = 200;
		}
		targetUrl.append("&count=").append(nSearchCount);
		targetUrl.append("&poiGroupYn=Y");
		JSONObject json = getDownloadFromUrlJson(targetUrl.toString());
		targetUrl.delete(0, targetUrl.length());
		if (json != null) {
			return parseTmapPOIItemList(json);
		} else {
			return null;
		}
	}

	/**
	 * Retrieves the address or a whole list of POI (name of POI, phone number, etc.)
	 * 
	 * @param data String : POI information that you want to search
	 * @param nSearchCount	int : the number of search results (up to 200 size)
	 * @param findAllPoiListener	FindAllPOIListenerCallback
	 */
	public void findAllPOI(final String data, final int nSearchCount,
			final FindAllPOIListenerCallback findAllPoiListener) {
		// Listener form with a count; any exception inside the thread, including a parse failure,
		// is reported as null.
		if (!MapUtils.isVerifyApiKey) {
			findAllPoiListener.onFindAllPOI(null);
			return;			
		}
		new Thread() {
			@Override
			public void run() {
				try {
					String addressStr;
					addressStr = URLEncoder.encode(data, "UTF-8");
					StringBuilder targetUrl = new StringBuilder();

					targetUrl
							.append(dataUrl)
							.append("pois?version=1&searchType=all&resCoordType=WGS84GEO&format=json");
					targetUrl.append("&searchKeyword=").append(addressStr);

					if (nSearchCount <= 0) {
						targetUrl.append("&count=").append(20);
					} else {
						targetUrl.append("&count=").append(
								Math.min(nSearchCount, 200));
					}
					targetUrl.append("&poiGroupYn=Y");
					JSONObject json = getDownloadFromUrlJson(targetUrl
							.toString());
					targetUrl.delete(0, targetUrl.length());
					if (json != null) {
						ArrayList<TMapPOIItem> list = parseTmapPOIItemList(json);
						findAllPoiListener.onFindAllPOI(list);
					} else {
						findAllPoiListener.onFindAllPOI(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					findAllPoiListener.onFindAllPOI(null);
				}
			}
		}.start();
	}
	/**
	 * Retrieves the address or a whole list of POI (name of POI, phone number, etc.)
	 * 
	 * @param data String : POI information that you want to search
	 * @param findAllPoiListener	FindAllPOIListenerCallback
	 */
	public void findAllPOI(final String data,
			final FindAllPOIListenerCallback findAllPoiListener) {
		// Listener form without a count, so the server's default result size applies.
		if (!MapUtils.isVerifyApiKey) {
			findAllPoiListener.onFindAllPOI(null);
			return;			
		}
		new Thread() {
			@Override
			public void run() {
				try {
					String addressStr;
					addressStr = URLEncoder.encode(data, "UTF-8");
					StringBuilder targetUrl = new StringBuilder();

					targetUrl
							.append(dataUrl)
							.append("pois?version=1&searchType=all&resCoordType=WGS84GEO&format=json");
					targetUrl.append("&searchKeyword=").append(addressStr).append("&poiGroupYn=Y");

					JSONObject json = getDownloadFromUrlJson(targetUrl
							.toString());
					targetUrl.delete(0, targetUrl.length());
					if (json != null) {
						ArrayList<TMapPOIItem> list = parseTmapPOIItemList(json);
						findAllPoiListener.onFindAllPOI(list);
					} else {
						findAllPoiListener.onFindAllPOI(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					findAllPoiListener.onFindAllPOI(null);
				}
			}
		}.start();
	}

	/**
	 * Returns nearby POI information
	 * 
	 * @param point
	 *            TMapPoint : Reference Coordinates
	 * @param data
	 *            String : Search Name
	 * @param nRadius
	 *            int : Search Radius
	 * @param nSearchCount
	 *            int : Number of result data
	 * @return ArrayList of TMapPOIItem object
	 */
	public ArrayList<TMapPOIItem> findAroundKeywordPOI(TMapPoint point,
			String data, int nRadius, int nSearchCount) {
		// Keyword search within a radius of point. searchtypCd=R requests the radius search, and
		// the keyword is appended after the count.
		if (!MapUtils.isVerifyApiKey) {
			return null;
		}
		StringBuilder targetUrl = new StringBuilder();

		targetUrl
				.append(dataUrl)
				.append("pois?version=1&reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=json");
		targetUrl.append("&centerLat=").append(point.getLatitude());
		targetUrl.append("&centerLon=").append(point.getLongitude());
		targetUrl.append("&searchtypCd=R");
		// A negative radius becomes 1, zero passes through as 0, and larger values are capped at
		// 33. Example: -2 sends 1, 0 sends 0 and 50 sends 33.
		if (nRadius < 0) {
			targetUrl.append("&radius=").append(1); // default
													// radius
		} else {
			targetUrl.append("&radius=").append(Math.min(nRadius, 33));
		}

		// Count follows the class-wide rule: non-positive becomes 20, above 200 becomes 200.
		if (nSearchCount <= 0) {
			targetUrl.append("&count=").append(20);
		} else {
			targetUrl.append("&count=").append(Math.min(nSearchCount, 200));
		}

		String addressStr;
		try {
			// The keyword is encoded only after the coordinates and limits are appended, so an
			// encoding failure happens after the URL is partly built. It still cannot occur for
			// UTF-8.
			addressStr = URLEncoder.encode(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}

		targetUrl.append("&searchKeyword=").append(addressStr);
		targetUrl.append("&poiGroupYn=Y");

		JSONObject json = getDownloadFromUrlJson(targetUrl.toString());
		targetUrl.delete(0, targetUrl.length());
		if (json != null) {
			return parseTmapPOIItemList(json);
		} else {
			return null;
		}
	}

	/**
	 * Returns nearby POI information
	 * 
	 * @param tmappoint
	 *            TMapPoint : Reference Coordinates
	 * @param keywordName
	 *            String : Search Keyword
	 * @param nRadius
	 *            int : Search Radius
	 * @param nSearchCount
	 *            int : Number of result data
	 * @param findAroundKeywordPoiListener
	 *            FindAroundKeywordPOIListenerCallback
	 */
	public void findAroundKeywordPOI(final TMapPoint tmappoint,
			final String keywordName, final int nRadius,
			final int nSearchCount,
			final FindAroundKeywordPOIListenerCallback findAroundKeywordPoiListener) {
		// Listener form with the same radius and count rules, written as if/else chains instead of
		// Math.min.
		if (!MapUtils.isVerifyApiKey) {
			findAroundKeywordPoiListener.onFindAroundKeywordPOI(null);
			return;			
		}
		new Thread() {
			@Override
			public void run() {
				try {
					StringBuilder targetUrl = new StringBuilder();

					targetUrl
							.append(dataUrl)
							.append("pois?version=1&reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=json");
					targetUrl.append("&centerLat=").append(
							tmappoint.getLatitude());
					targetUrl.append("&centerLon=").append(
							tmappoint.getLongitude());
					targetUrl.append("&searchtypCd=R");
					// Example: nRadius -1 sends 1, 0 sends 0, 20 sends 20 and 40 sends 33.
					if (nRadius < 0) {
						targetUrl.append("&radius=").append(1); // default
																// radius
					} else if (nRadius > 33) {
						targetUrl.append("&radius=").append(33);
					} else {
						targetUrl.append("&radius=").append(nRadius);
					}

					if (nSearchCount <= 0) {
						targetUrl.append("&count=").append(20);
					} else if (nSearchCount > 200) {
						targetUrl.append("&count=").append(200);
					} else {
						targetUrl.append("&count=").append(nSearchCount);
					}

					// An encoding failure or a null keyword throws here and reaches the catch, so
					// the listener gets null.
					String addressStr = URLEncoder.encode(keywordName, "UTF-8");

					targetUrl.append("&searchKeyword=").append(addressStr);
					targetUrl.append("&poiGroupYn=Y");

					JSONObject json = getDownloadFromUrlJson(targetUrl
							.toString());
					targetUrl.delete(0, targetUrl.length());
					if (json != null) {
						ArrayList<TMapPOIItem> list = parseTmapPOIItemList(json);
						findAroundKeywordPoiListener
								.onFindAroundKeywordPOI(list);
					} else {
						findAroundKeywordPoiListener.onFindAroundKeywordPOI(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					findAroundKeywordPoiListener.onFindAroundKeywordPOI(null);
				}
			}
		}.start();
	}

	/**
	 * Returns nearby POI information
	 * 
	 * @param point
	 *            TMapPoint : Reference Coordinates
	 * @param data
	 *            String : Name of category
	 * @return ArrayList of TMapPOIItem object
	 */
	public ArrayList<TMapPOIItem> findAroundNamePOI(TMapPoint point, String data) {
		// Category search around point. This overload and the four-argument blocking one add
		// searchType=name, while the listener overloads leave it out. No radius or count is sent
		// here.
		if (!MapUtils.isVerifyApiKey) {
			return null;
		}

		StringBuilder targetUrl = new StringBuilder();

		targetUrl
				.append(dataUrl)
				.append("pois/search/around?version=1&reqCoordType=WGS84GEO&resCoordType=WGS84GEO&searchType=name&format=json");
		String addressStr;
		try {
			addressStr = URLEncoder.encode(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		// categories carries the form-encoded name, so a space becomes + and Korean text becomes
		// percent escapes.
		targetUrl.append("&categories=").append(addressStr);
		targetUrl.append("&centerLat=").append(point.getLatitude());
		targetUrl.append("&centerLon=").append(point.getLongitude());
		JSONObject json = getDownloadFromUrlJson(targetUrl.toString());
		targetUrl.delete(0, targetUrl.length());
		if (json != null) {
			return parseTmapPOIItemList(json);
		} else {
			return null;
		}
	}

	/**
	 * Returns nearby POI
	 * 
	 * @param point
	 *            TMapPoint : Reference Coordinates
	 * @param data
	 *            String : Category Name
	 * @param nRadius
	 *            int : Search Radius (km)
	 * @param nSearchCount
	 *            int : Number of result data
	 * @return ArrayList of TMapPOIItem object
	 */
	public ArrayList<TMapPOIItem> findAroundNamePOI(TMapPoint point,
			String data, int nRadius, int nSearchCount) {
		// Blocking form with radius and count limits.
		if (!MapUtils.isVerifyApiKey) {
			return null;
		}

		StringBuilder targetUrl = new StringBuilder();

		targetUrl
				.append(dataUrl)
				.append("pois/search/around?version=1&reqCoordType=WGS84GEO&resCoordType=WGS84GEO&searchType=name&format=json");
		String addressStr;
		try {
			addressStr = URLEncoder.encode(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}

		targetUrl.append("&categories=").append(addressStr);
		targetUrl.append("&centerLat=").append(point.getLatitude());
		targetUrl.append("&centerLon=").append(point.getLongitude());

		// Unlike most radius rules in this class, every value below 1, including 0, becomes 1.
		// Example: 0 sends 1, 20 sends 20 and 40 sends 33.
		if (nRadius < 1) {
			targetUrl.append("&radius=").append(1);
		} else if (nRadius > 33) {
			targetUrl.append("&radius=").append(33);
		} else {
			targetUrl.append("&radius=").append(nRadius);
		}

		// Count rule: non-positive values send 20 and values above 200 send 200.
		if (nSearchCount <= 0) {
			targetUrl.append("&count=").append(20);
		} else if (nSearchCount > 200) {
			targetUrl.append("&count=").append(200);
		} else {
			targetUrl.append("&count=").append(nSearchCount);
		}

		JSONObject json = getDownloadFromUrlJson(targetUrl.toString());
		targetUrl.delete(0, targetUrl.length());
		if (json != null) {
			return parseTmapPOIItemList(json);
		} else {
			return null;
		}

	}

	/**
	 * Returns nearby POI information
	 * 
	 * @param tmappoint
	 *            TMapPoint : Reference Coordinates
	 * @param categoryName
	 *            String : Name of category
	 * @param nRadius
	 *            int : Search Radius
	 * @param nSearchCount
	 *            int : Number of result data
	 * @param findAroundNamePoiListener
	 *            FindAroundNamePOIListenerCallback
	 */
	public void findAroundNamePOI(final TMapPoint tmappoint,
			final String categoryName, final int nRadius,
			final int nSearchCount,
			final FindAroundNamePOIListenerCallback findAroundNamePoiListener) {
		// Listener form without searchType=name in the URL.
		if (!MapUtils.isVerifyApiKey) {
			findAroundNamePoiListener.onFindAroundNamePOI(null);
			return;			
		}
		new Thread() {
			@Override
			public void run() {
				try {
					StringBuilder targetUrl = new StringBuilder();

					targetUrl
							.append(dataUrl)
							.append("pois/search/around?version=1&reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=json");
					String addressStr = URLEncoder.encode(categoryName,
							"UTF-8");

					targetUrl.append("&categories=").append(addressStr);
					targetUrl.append("&centerLat=").append(
							tmappoint.getLatitude());
					targetUrl.append("&centerLon=").append(
							tmappoint.getLongitude());

					// Here a negative radius becomes 1 while zero stays 0, and Math.min caps
					// values above 33.
					if (nRadius < 0) {
						targetUrl.append("&radius=").append(1);
					} else {
						targetUrl.append("&radius=").append(
								Math.min(nRadius, 33));
					}

					if (nSearchCount <= 0) {
						targetUrl.append("&count=").append(20);
					} else {
						targetUrl.append("&count=").append(
								Math.min(nSearchCount, 200));
					}

					JSONObject json = getDownloadFromUrlJson(targetUrl
							.toString());
					targetUrl.delete(0, targetUrl.length());
					if (json != null) {
						ArrayList<TMapPOIItem> list = parseTmapPOIItemList(json);
						findAroundNamePoiListener.onFindAroundNamePOI(list);
					} else {
						findAroundNamePoiListener.onFindAroundNamePOI(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					findAroundNamePoiListener.onFindAroundNamePOI(null);
				}
			}
		}.start();
	}

	/**
	 * Returns nearby POI information
	 * 
	 * @param tmappoint
	 *            TMapPoint : Reference Coordinates
	 * @param categoryName
	 *            String : Name of category
	 * @param findAroundNamePoiListener
	 *            FindAroundNamePOIListenerCallback
	 */
	public void findAroundNamePOI(final TMapPoint tmappoint,
			final String categoryName,
			final FindAroundNamePOIListenerCallback findAroundNamePoiListener) {
		// Listener form that sends no radius or count, so the server defaults apply.
		if (!MapUtils.isVerifyApiKey) {
			findAroundNamePoiListener.onFindAroundNamePOI(null);
			return;			
		}
		new Thread() {
			@Override
			public void run() {
				try {

					StringBuilder targetUrl = new StringBuilder();

					targetUrl
							.append(dataUrl)
							.append("pois/search/around?version=1&reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=json");
					String addressStr = URLEncoder.encode(categoryName,
							"UTF-8");

					targetUrl.append("&categories=").append(addressStr);
					targetUrl.append("&centerLat=").append(
							tmappoint.getLatitude());
					targetUrl.append("&centerLon=").append(
							tmappoint.getLongitude());

					JSONObject json = getDownloadFromUrlJson(targetUrl
							.toString());
					targetUrl.delete(0, targetUrl.length());
					if (json != null) {
						ArrayList<TMapPOIItem> list = parseTmapPOIItemList(json);
						findAroundNamePoiListener.onFindAroundNamePOI(list);
					} else {
						findAroundNamePoiListener.onFindAroundNamePOI(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					findAroundNamePoiListener.onFindAroundNamePOI(null);
				}
			}
		}.start();
	}

	/**
	 * Returns nearby POI information
	 * 
	 * @param tmappoint
	 *            TMapPoint : Reference Coordinates
	 * @param name
	 *            String : not used by this method
	 * @param multiPoint
	 *            String : Center Point
	 * @param categoryName
	 *            String : Name of category
	 * @param nRadius
	 *            int : Search Radius
	 * @param nSearchCount
	 *            int : Number of result data
	 * @param findAroundNamePoiListener
	 *            FindAroundNamePOIListenerCallback
	 */
	public void findAroundNamePOI(final TMapPoint tmappoint, final String name,
			final String multiPoint, final String categoryName,
			final int nRadius, final int nSearchCount,
			final FindAroundNamePOIListenerCallback findAroundNamePoiListener) {
		// Listener form that also sends a multiPoint parameter.
		if (!MapUtils.isVerifyApiKey) {
			findAroundNamePoiListener.onFindAroundNamePOI(null);
			return;			
		}
		new Thread() {
			@Override
			public void run() {
				try {

					StringBuilder targetUrl = new StringBuilder();

					targetUrl
							.append(dataUrl)
							.append("pois/search/around?version=1&reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=json");

					// multiPoint is appended as given, without URL encoding, ahead of categories,
					// so it must already be query-safe.
					targetUrl.append("&multiPoint=").append(multiPoint);
					String addressStr = URLEncoder.encode(categoryName,
							"UTF-8");

					targetUrl.append("&categories=").append(addressStr);
					targetUrl.append("&centerLat=").append(
							tmappoint.getLatitude());
					targetUrl.append("&centerLon=").append(
							tmappoint.getLongitude());

					// Negative radius sends 1, 0 sends 0, and values above 33 send 33.
					if (nRadius < 0) {
						targetUrl.append("&radius=").append(1);
					} else if (nRadius > 33) {
						targetUrl.append("&radius=").append(33);
					} else {
						targetUrl.append("&radius=").append(nRadius);
					}

					if (nSearchCount <= 0) {
						targetUrl.append("&count=").append(20);
					} else {
						targetUrl.append("&count=").append(
								Math.min(nSearchCount, 200));
					}

					JSONObject json = getDownloadFromUrlJson(targetUrl
							.toString());
					targetUrl.delete(0, targetUrl.length());
					if (json != null) {
						ArrayList<TMapPOIItem> list = parseTmapPOIItemList(json);
						findAroundNamePoiListener.onFindAroundNamePOI(list);
					} else {
						findAroundNamePoiListener.onFindAroundNamePOI(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					findAroundNamePoiListener.onFindAroundNamePOI(null);
				}
			}
		}.start();
	}

	/**
	 * Returns the path through the given via points
	 * 
	 * @param startpoint
	 *            TMapPoint : Start point
	 * @param endpoint
	 *            TMapPoint : End point
	 * @param passList
	 *            ArrayList<TMapPoint> : via points
	 * @param searchOption
	 *            int : route search option
	 *
	 * @return TMapPolyLine object
	 */
	public TMapPolyLine findMultiPointPathData(TMapPoint startpoint, TMapPoint endpoint,ArrayList<TMapPoint> passList, int searchOption){
		// Builds the routeSequential30 request body as hand-written JSON text and POSTs it with
		// isJsonBody true. The XML answer's LINE placemarks are then flattened into one polyline
		// in document order.
		if (!MapUtils.isVerifyApiKey) {
			return null;
		}

		TMapPolyLine polyline = new TMapPolyLine();
		StringBuilder targetUrl = new StringBuilder();
		// format=xml in the URL selects the XML answer that the Placemark parsing below expects,
		// even though the request body is JSON.
		targetUrl.append(dataUrl).append("routes/routeSequential30?version=1&format=xml");
		
		// startTime is the current local time as twelve digits, year through minute. Locale.US
		// keeps the digits ASCII whatever the device locale is.
		SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMddHHmm",Locale.US);
		String strStartTime = sdfNow.format(new Date(System.currentTimeMillis()));  //출발지 출발 시간 

		// Body필드에 들어갈 값 설정
		StringBuilder mJsonObj = new StringBuilder();

		mJsonObj.append("{");
		// Every value, including the numeric searchOption and the coordinates, is written as a
		// quoted JSON string. X always carries longitude and Y latitude.
		mJsonObj.append("\t" +"\"searchOption\"" + " : " + "\"" + searchOption
								+ "\"" + ",");
		mJsonObj.append("\t" +"\"reqCoordType\"" + " : " + "\"" + "WGS84GEO"
								+ "\"" + ",");
		mJsonObj.append("\t" +"\"resCoordType\"" + " : " + "\"" + "WGS84GEO"
				+ "\"" + ",");
		// startName and endName are fixed Korean labels, written straight into the JSON text.
		mJsonObj.append("\t" +"\"startName\"" + " : " + "\"" + "출발"
				+ "\"" + ",");
		mJsonObj.append("\t" +"\"startX\"" + " : " + "\"" + String.valueOf(startpoint.getLongitude())
				+ "\"" + ",");
		mJsonObj.append("\t" +"\"startY\"" + " : " + "\"" + String.valueOf(startpoint.getLatitude())
				+ "\"" + ",");
		mJsonObj.append("\t" +"\"startTime\"" + " : " + "\"" + strStartTime
				+ "\"" + ",");
		//****** 필수 필드는 위이고 아래는 경유지에 대한 좌표 입력
		mJsonObj.append("\t" +"\"endName\"" + " : " + "\"" + "도착"
				+ "\"" + ",");
		mJsonObj.append("\t" +"\"endX\"" + " : " + "\"" + String.valueOf(endpoint.getLongitude())
				+ "\"" + ",");
		mJsonObj.append("\t" +"\"endY\"" + " : " + "\"" + String.valueOf(endpoint.getLatitude())
				+ "\"" + ",");
		
		// The viaPoints array is written even when passList is empty, giving an empty JSON array;
		// a null passList throws at the size call.
		mJsonObj.append("\t" + "\"viaPoints\" : ");
		mJsonObj.append("\t" + "[");
		// Each via point gets the generated id and name via0, via1 and so on. Example with two
		// points: the first object closes with "}," and the second with "}", which makes a valid
		// two-element array.
		for(int i = 0 ; i < passList.size(); i++) {

			mJsonObj.append("\t" + "    { ");

			mJsonObj.append("\t" +"\t\"viaPointId\"" + " : " + "\"" + "via"+i
					+ "\"" + ",");
			mJsonObj.append("\t" +"\t\"viaPointName\"" + " : " + "\"" + "via"+i
					+ "\"" + ",");
			mJsonObj.append("\t" +"\t\"viaX\"" + " : " + "\"" + String.valueOf(passList.get(i).getLongitude())
					+ "\"" + ",");
			mJsonObj.append("\t" +"\t\"viaY\"" + " : " + "\"" + String.valueOf(passList.get(i).getLatitude())
					+ "\""); //end of x,y position
			
			
			//패스리스트 필드의 객체와 객체간 구분하기 위한 조건식
			if(i < passList.size()-1) {
				// The comma is written only between objects. A trailing comma after the last via
				// point would make the body invalid JSON.
				mJsonObj.append("\t" + "    },");
			}else {
				mJsonObj.append("\t" + "    }");
				
			}
		}

		// The array and the outer object are closed last. The tab characters are whitespace and do
		// not change the JSON.
		mJsonObj.append("\t" + "] \t");
		mJsonObj.append("}");
		
		
	    //Body필드에 JsonObject를 String형태로 전달한다.
		Document doc = getDownloadFromPostUrl("findMultiPointPathData",
				targetUrl.toString(), mJsonObj.toString(), true);
		
		
		/*
		 * Placemark : 각 발생되어진 개체들에 대한 정보를 가지고 있음
		 * tmap:nodeType : 개체에 대한 종류  Line, Point 로 구분
		 * Linestring : 좌표 정보들을 포함, 좌표사이는 공백, N_Point로 나눠졌을 경우 해당 좌표만 다름
		 * coordinates : 좌표 정보
		 * 
		 * */
		if (doc != null) {

			NodeList nodeList = doc.getElementsByTagName("Placemark");

			for (int i = 0; i < nodeList.getLength(); i++) {

				Element element = (Element) nodeList.item(i);

				String str_nodetype = HttpConnect.getContentFromNode(
						element, "tmap:nodeType");

				// Only placemarks whose tmap:nodeType is exactly LINE contribute coordinates;
				// point placemarks are skipped.
				if (str_nodetype.equals("LINE")) {
					NodeList nodelist2 = element.getElementsByTagName("LineString");

					// The first LineString in the placemark is taken as the line geometry.
					Element element2 = (Element) nodelist2.item(0);

					String str_coord = HttpConnect.getContentFromNode(
							element2, "coordinates");

					if (str_coord != null) {
						// The try wraps the whole loop. A malformed pair therefore stops the
						// parsing of this placemark's remaining pairs, though the points added
						// before it are kept.
						try {
							// coordinates holds space-separated lon,lat pairs. Example:
							// "127.0,37.5 127.1,37.6" adds (37.5, 127.0) and then (37.6, 127.1),
							// since index 1 is latitude and index 0 longitude.
							String[] str_line = str_coord.split(" ");
							for (int k = 0; k < str_line.length; k++) {

								String[] str_point = str_line[k].split(",");
								TMapPoint line = new TMapPoint(
										Double.parseDouble(str_point[1]),
										Double.parseDouble(str_point[0]));
								polyline.addLinePoint(line);
							}
						} catch(Exception e) { e.printStackTrace(); }
					}
				}
			}
			// A successful response always returns a polyline, possibly with no points; only a
			// missing document returns null.
			return polyline;
		} else {
			return null;
		}
	}
	
	
	
	
	/**
	 * Returns the path through the given via points to the listener.
	 * 
	 * @param startpoint
	 *            TMapPoint : Start point
	 * @param endpoint
	 *            TMapPoint : End point
	 * @param passList
	 *            ArrayList<TMapPoint> : via points
	 * @param searchOption
	 *            int : route search option
	 * @param findPathDataListener
	 *            FindPathDataListenerCallback
	 */
	public void findMultiPointPathData(final TMapPoint startpoint, final TMapPoint endpoint,final ArrayList<TMapPoint> passList,  
			final int searchOption, final FindPathDataListenerCallback findPathDataListener){
		
		
		// Same body and parsing on a worker thread. run has no outer catch, so an exception such
		// as one from a null passList ends the thread without calling the listener.
		if (!MapUtils.isVerifyApiKey) {
			findPathDataListener.onFindPathData(null);
			return;			
		}
		new Thread() {
			@Override
			public void run() {
				TMapPolyLine polyline = new TMapPolyLine();
				StringBuilder targetUrl = new StringBuilder();
				// The URL and body are rebuilt inside the thread, and startTime is taken when the
				// thread runs, not when the method was called.
				targetUrl.append(dataUrl).append("routes/routeSequential30?version=1&format=xml");
				
				SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMddHHmm",Locale.US);
				String strStartTime = sdfNow.format(new Date(System.currentTimeMillis()));  //출발지 출발 시간 

				// Body필드에 들어갈 값 설정
				StringBuilder mJsonObj = new StringBuilder();

				mJsonObj.append("{");
				mJsonObj.append("\t" +"\"searchOption\"" + " : " + "\"" + searchOption
										+ "\"" + ",");
				mJsonObj.append("\t" +"\"reqCoordType\"" + " : " + "\"" + "WGS84GEO"
										+ "\"" + ",");
				mJsonObj.append("\t" +"\"resCoordType\"" + " : " + "\"" + "WGS84GEO"
						+ "\"" + ",");
				mJsonObj.append("\t" +"\"startName\"" + " : " + "\"" + "출발"
						+ "\"" + ",");
				mJsonObj.append("\t" +"\"startX\"" + " : " + "\"" + String.valueOf(startpoint.getLongitude())
						+ "\"" + ",");
				mJsonObj.append("\t" +"\"startY\"" + " : " + "\"" + String.valueOf(startpoint.getLatitude())
						+ "\"" + ",");
				mJsonObj.append("\t" +"\"startTime\"" + " : " + "\"" + strStartTime
						+ "\"" + ",");
				//****** 필수 필드는 위이고 아래는 경유지에 대한 좌표 입력
				mJsonObj.append("\t" +"\"endName\"" + " : " + "\"" + "도착"
						+ "\"" + ",");
				mJsonObj.append("\t" +"\"endX\"" + " : " + "\"" + String.valueOf(endpoint.getLongitude())
						+ "\"" + ",");
				mJsonObj.append("\t" +"\"endY\"" + " : " + "\"" + String.valueOf(endpoint.getLatitude())
						+ "\"" + ",");
				
				mJsonObj.append("\t" + "\"viaPoints\" : ");
				mJsonObj.append("\t" + "[");
				// Via points are written exactly as in the blocking form, with ids via0, via1 and
				// so on.
				for(int i = 0 ; i < passList.size(); i++) {

					mJsonObj.append("\t" + "    { ");

					mJsonObj.append("\t" +"\t\"viaPointId\"" + " : " + "\"" + "via"+i
							+ "\"" + ",");
					mJsonObj.append("\t" +"\t\"viaPointName\"" + " : " + "\"" + "via"+i
							+ "\"" + ",");
					mJsonObj.append("\t" +"\t\"viaX\"" + " : " + "\"" + String.valueOf(passList.get(i).getLongitude())
							+ "\"" + ",");
					mJsonObj.append("\t" +"\t\"viaY\"" + " : " + "\"" + String.valueOf(passList.get(i).getLatitude())
							+ "\""); //end of x,y position
					
					
					//패스리스트 필드의 객체와 객체간 구분하기 위한 조건식
					if(i < passList.size()-1) {
						mJsonObj.append("\t" + "    },");
					}else {
						mJsonObj.append("\t" + "    }");
						
					}
				}

				mJsonObj.append("\t" + "] \t");
				mJsonObj.append("}");
				
				
			    //Body필드에 JsonObject를 String형태로 전달한다.
				Document doc = getDownloadFromPostUrl("findMultiPointPathData",
						targetUrl.toString(), mJsonObj.toString(), true);
				
				
				/*
				 * Placemark : 각 발생되어진 개체들에 대한 정보를 가지고 있음
				 * tmap:nodeType : 개체에 대한 종류  Line, Point 로 구분
				 * Linestring : 좌표 정보들을 포함, 좌표사이는 공백, N_Point로 나눠졌을 경우 해당 좌표만 다름
				 * coordinates : 좌표 정보
				 * 
				 * */
				if (doc != null) {

					NodeList nodeList = doc.getElementsByTagName("Placemark");

					for (int i = 0; i < nodeList.getLength(); i++) {

						Element element = (Element) nodeList.item(i);

						String str_nodetype = HttpConnect.getContentFromNode(
								element, "tmap:nodeType");

						// Only LINE placemarks add points, as in the blocking form.
						if (str_nodetype.equals("LINE")) {
							NodeList nodelist2 = element.getElementsByTagName("LineString");

							Element element2 = (Element) nodelist2.item(0);

							String str_coord = HttpConnect.getContentFromNode(
									element2, "coordinates");

							if (str_coord != null) {
								try {
									String[] str_line = str_coord.split(" ");
									for (int k = 0; k < str_line.length; k++) {

										String[] str_point = str_line[k].split(",");
										TMapPoint line = new TMapPoint(
												Double.parseDouble(str_point[1]),
												Double.parseDouble(str_point[0]));
										polyline.addLinePoint(line);
									}
								} catch(Exception e) { e.printStackTrace(); }
							}
						}
					}
					// The polyline goes to the listener even when it has no points; null is
					// reserved for a missing document.
					findPathDataListener.onFindPathData(polyline);
				} else {
					findPathDataListener.onFindPathData(null);
				}
			}
		}.start();
	} 
	
	
	
	

	/**
	 * Returns the detail information of a POI
	 * 
	 * @param poiId	String : id of the POI
	 * @param findAllPoiListener	FindAllPOIListenerCallback
	 */
	public void findPOIDetailInfo(final String poiId, final FindAllPOIListenerCallback findAllPoiListener){
		// Fetches full details for one POI. poiId is inserted into the path unencoded, and the
		// result arrives through onFindAllPOI as the one-element list built by parseTmapPoiDetail.
		if (!MapUtils.isVerifyApiKey) {
			findAllPoiListener.onFindAllPOI(null);
			return;			
		}
		new Thread() {
			@Override
			public void run() {
				try {
					StringBuilder targetUrl = new StringBuilder();
					targetUrl
					.append(dataUrl)
					.append("pois/");
					// The id forms a path segment placed before the query string, so it must not
					// contain characters such as ? or /.
					targetUrl.append(poiId);
					targetUrl.append("?version=1&resCoordType=WGS84GEO&format=json");

					JSONObject json = getDownloadFromUrlJson(targetUrl
							.toString());
					targetUrl.delete(0, targetUrl.length());

					// A download failure gives null; a successful answer always gives a list with
					// exactly one item.
					if (json != null) {
						ArrayList<TMapPOIItem> list = parseTmapPoiDetail(json);
						findAllPoiListener.onFindAllPOI(list);
					} else {
						findAllPoiListener.onFindAllPOI(null);
					}

				} catch (Exception e) {
					e.printStackTrace();
					findAllPoiListener.onFindAllPOI(null);
				}
			}
		}.start();
	}

	/**
	 * Returns the path between starting point and end point as a list of
	 * coordinates.
	 * 
	 * @param startPoint
	 *            TMapPoint : Start point
	 * @param endPoint
	 *            TMapPoint : End point
	 *
	 * @return TMapPolyLine object
	 */
	public TMapPolyLine findPathData(TMapPoint startPoint, TMapPoint endPoint) {
		// POSTs form-encoded parameters, with isJsonBody false, to routes?version=1. The
		// coordinates of every LineString are collected into one polyline in document order.
		if (!MapUtils.isVerifyApiKey) {
			return null;
		}
		TMapPolyLine polyline = new TMapPolyLine();
		StringBuilder targetUrl = new StringBuilder();
		targetUrl.append(dataUrl).append("routes?version=1");

		StringBuilder bodyData = new StringBuilder();

		// Coordinates are appended with StringBuilder's double formatting and are not URL-encoded.
		// Digits, dots and minus signs need no encoding in a form body.
		bodyData.append("reqCoordType=WGS84GEO").append("&resCoordType=WGS84GEO").append("&format=xml")
        .append("&startY=").append(startPoint.getLatitude())
        .append("&startX=").append(startPoint.getLongitude())
        .append("&endY=").append(endPoint.getLatitude())
        .append("&endX=").append(endPoint.getLongitude());

		Document doc = getDownloadFromPostUrl("findPathData",
				targetUrl.toString(), bodyData.toString(), false);
		if (doc != null) {
			// Every LineString in the document is read, wherever it sits, so segments from all
			// placemarks join into one continuous list of points.
			NodeList nodeList = doc.getElementsByTagName("LineString");

			for (int i = 0; i < nodeList.getLength(); i++) {
				Element element = (Element) nodeList.item(i);
				String str_coord = HttpConnect.getContentFromNode(element, "coordinates");
				if (str_coord != null) {
					String[] str_line = str_coord.split(" ");

					// Here the try sits inside the loop, so a malformed pair is skipped and the
					// remaining pairs are still added.
					for (int j = 0; j < str_line.length; j++) {
						try {
							String[] str_point = str_line[j].split(",");
							TMapPoint line = new TMapPoint(Double.parseDouble(str_point[1]), Double.parseDouble(str_point[0]));
							polyline.addLinePoint(line);
						} catch (Exception e) { e.printStackTrace(); }
					}
				}
			}
			// A document with no LineString still returns an empty polyline, not null.
			return polyline;
		} else {
			return null;
		}
	}

	/**
	 * Returns the path between starting point and end point as a list of coordinates to the listener.
	 * 
	 * @param startpoint
	 *            TMapPoint : Start point
	 * @param endpoint
	 *            TMapPoint : End point
	 * @param findPathDataListener
	 *            FindPathDataListenerCallback
	 */
	public void findPathData(final TMapPoint startpoint, final TMapPoint endpoint,
			final FindPathDataListenerCallback findPathDataListener) {
		// Listener form of findPathData; every failure, including an exception while building the
		// request, reaches the listener as null.
		if (!MapUtils.isVerifyApiKey) {
			findPathDataListener.onFindPathData(null);
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					TMapPolyLine polyline = new TMapPolyLine();

					StringBuilder targetUrl = new StringBuilder();
					// This form puts format=xml in the URL instead of the body; the body carries
					// only coordinate types and points.
					targetUrl.append(dataUrl).append("routes?version=1&format=xml");

					double slat = startpoint.getLatitude();
					double slon = startpoint.getLongitude();
					double elat = endpoint.getLatitude();
					double elon = endpoint.getLongitude();

					String bodydata = "reqCoordType=WGS84GEO&resCoordType=WGS84GEO" + "&startY=" + slat + "&startX=" + slon
									+ "&endY=" + elat + "&endX=" + elon;

					// The method tag findPathData is what the response-code listener receives for
					// this request.
					Document doc = TMapData.getDownloadFromPostUrl("findPathData", targetUrl.toString(), bodydata, false);
					targetUrl.delete(0, targetUrl.length());

					if (doc != null) { 
						NodeList nodeList = doc.getElementsByTagName("LineString");

						for (int i = 0; i < nodeList.getLength(); i++) {
							Element element = (Element) nodeList.item(i);
							String str_coord = HttpConnect.getContentFromNode(element, "coordinates");

							if (str_coord != null) {
								String[] str_line = str_coord.split(" ");

								for (int j = 0; j < str_line.length; j++) {
									try {
										String[] str_point = str_line[j].split(",");
										TMapPoint line = new TMapPoint(Double.parseDouble(str_point[1]), Double.parseDouble(str_point[0]));
										polyline.addLinePoint(line);
									} catch (Exception e) { e.printStackTrace(); }
								}
							}
						}
						findPathDataListener.onFindPathData(polyline);
					} else {
						findPathDataListener.onFindPathData(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					findPathDataListener.onFindPathData(null);
				}
			}
		}.start();
	}

	/**
	 * Returns the path between starting point and end point. This allows you to
	 * receive XML document object.
	 * 
	 * @param startPoint
	 *            TMapPoint : Start point
	 * @param endPoint
	 *            TMapPoint : End point
	 * @return Document object
	 */
	public Document findPathDataAll(TMapPoint startPoint, TMapPoint endPoint) {
		// Returns the raw route Document for callers that need turn-by-turn data as well as the
		// line. The body matches findPathData's, including format=xml.
		if (!MapUtils.isVerifyApiKey) {
			return null;
		}
		StringBuilder targetUrl = new StringBuilder();

		// The car route endpoint is always used here; findPathDataAllType chooses between car and
		// pedestrian endpoints.
		targetUrl.append(dataUrl).append("routes?version=1");

		double slat = startPoint.getLatitude();
		double slon = startPoint.getLongitude();
		double elat = endPoint.getLatitude();
		double elon = endPoint.getLongitude();

		StringBuilder bodyData = new StringBuilder();
		bodyData.append("reqCoordType=WGS84GEO")
				.append("&resCoordType=WGS84GEO").append("&format=xml")
				.append("&startY=").append(slat).append("&startX=")
				.append(slon).append("&endY=").append(elat).append("&endX=")
				.append(elon);

		// The document is returned as parsed, with no checks on its content, so an error answer
		// that still parses as XML is returned as a Document.
		Document doc = TMapData.getDownloadFromPostUrl("findPathDataAll", targetUrl.toString(), bodyData.toString(), false);
		
		if (doc != null) {
			return doc;
		} else {
			return null;
		}
	}

	/**
	 * Returns the path between starting point and end point. This allows you to
	 * receive XML document object.
	 * 
	 * @param startpoint
	 *            TMapPoint : Start point
	 * @param endpoint
	 *            TMapPoint : End point
	 * @param findPathDataAllListener
	 *            FindPathDataAllListenerCallback
	 */
	public void findPathDataAll(final TMapPoint startpoint, final TMapPoint endpoint,
			final FindPathDataAllListenerCallback findPathDataAllListener) {
		// Listener form of findPathDataAll; the Document or null is delivered on the worker
		// thread.
		if (!MapUtils.isVerifyApiKey) {
			findPathDataAllListener.onFindPathDataAll(null);
			return;			
		}
		new Thread() {
			@Override
			public void run() {
				try {
					StringBuilder targetUrl = new StringBuilder();

					targetUrl.append(dataUrl).append("routes?version=1");

					double slat = startpoint.getLatitude();
					double slon = startpoint.getLongitude();
					double elat = endpoint.getLatitude();
					double elon = endpoint.getLongitude();

					StringBuilder bodyData = new StringBuilder();
					bodyData.append("reqCoordType=WGS84GEO").append("&resCoordType=WGS84GEO")
							.append("&format=xml").append("&startY=").append(slat).append("&startX=")
							.append(slon).append("&endY=").append(elat).append("&endX=")
							.append(elon);

					Document doc = TMapData.getDownloadFromPostUrl("findPathDataAll", targetUrl.toString(), bodyData.toString(), false);

					if (doc != null) {
						findPathDataAllListener.onFindPathDataAll(doc);
					} else {
						findPathDataAllListener.onFindPathDataAll(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					findPathDataAllListener.onFindPathDataAll(null);
				}
			}
		}.start();
	}

	/**
	 * Returns the path between starting point and end point. This allows you to
	 * receive XML document object.
	 * 
	 * @param tmapPathType
	 *            PathType : Vehicle Type
	 * @param startPoint
	 *            TMapPoint : Start point
	 * @param endPoint
	 *            TMapPoint : End point
	 * @return Document object
	 */
	public Document findPathDataAllType(TMapPathType tmapPathType,
			TMapPoint startPoint, TMapPoint endPoint) {
		// CAR_PATH uses the routes endpoint and PEDESTRIAN_PATH uses routes/pedestrian. A null
		// type matches neither branch, so the URL ends at dataUrl with no path.
		if (!MapUtils.isVerifyApiKey) {
			return null;
		}
		StringBuilder targetUrl = new StringBuilder();
		targetUrl.append(dataUrl);

		if (TMapPathType.CAR_PATH == tmapPathType) {
			targetUrl.append("routes?version=1");
		} else if (TMapPathType.PEDESTRIAN_PATH == tmapPathType) {
			targetUrl.append("routes/pedestrian?version=1");
		}

		double slat = startPoint.getLatitude();
		double slon = startPoint.getLongitude();
		double elat = endPoint.getLatitude();
		double elon = endPoint.getLongitude();

		String sname;
		String ename;
		try {
			// startName and endName are fixed Korean labels. They are URL-encoded because this
			// body is form-encoded, unlike the JSON body in findMultiPointPathData.
			sname = URLEncoder.encode("출발지", "UTF-8");
			ename = URLEncoder.encode("도착지", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}

		StringBuilder bodyData = new StringBuilder();

		bodyData.append("reqCoordType=WGS84GEO")
				.append("&resCoordType=WGS84GEO").append("&format=xml")
				.append("&startY=").append(slat).append("&startX=")
				.append(slon).append("&endY=").append(elat).append("&endX=")
				.append(elon).append("&startName=").append(sname)
				.append("&endName=").append(ename);
		// The response Document is returned unparsed, for both car and pedestrian routes.
		Document doc = TMapData.getDownloadFromPostUrl("findPathDataAllType", targetUrl.toString(), bodyData.toString(), false);

		if (doc != null) {
			return doc;
		} else {
			return null;
		}
	}

	/**
	 * Returns the path between starting point and end point. This allows you to
	 * receive XML document object.
	 * 
	 * @param tmapPathType
	 *            PathType : Vehicle Type
	 * @param startpoint
	 *            TMapPoint : Start point
	 * @param endpoint
	 *            TMapPoint : End point
	 * @param findPathDataAllListener
	 *            FindPathDataAllListenerCallback
	 */
	public void findPathDataAllType(final TMapPathType tmapPathType,
			final TMapPoint startpoint, final TMapPoint endpoint,
			final FindPathDataAllListenerCallback findPathDataAllListener) {
		// Listener form with the same endpoint choice and body; any exception reaches the listener
		// as null.
		if (!MapUtils.isVerifyApiKey) {
			findPathDataAllListener.onFindPathDataAll(null);
			return;			
		}
		new Thread() {
			@Override
			public void run() {
				try {
					StringBuilder targetUrl = new StringBuilder();
					targetUrl.append(dataUrl);

					if (TMapPathType.CAR_PATH == tmapPathType) {
						targetUrl.append("routes?version=1");
					} else if (TMapPathType.PEDESTRIAN_PATH == tmapPathType) {
						targetUrl.append("routes/pedestrian?version=1");
					}

					double slat = startpoint.getLatitude();
					double slon = startpoint.getLongitude();
					double elat = endpoint.getLatitude();
					double elon = endpoint.getLongitude();

					String sname = URLEncoder.encode("출발지", "UTF-8");
					String ename = URLEncoder.encode("도착지", "UTF-8");
					
					StringBuilder bodyData = new StringBuilder();
					bodyData.append("reqCoordType=WGS84GEO")
							.append("&resCoordType=WGS84GEO")
							.append("&format=xml").append("&startY=").append(slat)
							.append("&startX=").append(slon).append("&endY=")
							.append(elat).append("&endX=").append(elon)
							.append("&startName=").append(sname)
							.append("&endName=").append(ename);
					Document doc = TMapData.getDownloadFromPostUrl("findPathDataAllType", targetUrl.toString(), bodyData.toString(), false);

					if (doc != null) {
						findPathDataAllListener.onFindPathDataAll(doc);
					} else {
						findPathDataAllListener.onFindPathDataAll(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					findPathDataAllListener.onFindPathDataAll(null);
				}
			}
		}.start();
	}

	/**
	 * Returns the path between starting point and end point as a list of
	 * coordinates.
	 * 
	 * @param tmapPathType
	 *            PathType : Vehicle Type
	 * @param startPoint
	 *            TMapPoint : Start point
	 * @param endPoint
	 *            TMapPoint : End point
	 * @return TMapPolyLine object
	 */
	public TMapPolyLine findPathDataWithType(TMapPathType tmapPathType,
			TMapPoint startPoint, TMapPoint endPoint) {
		// Returns the route line for the chosen travel type, built from all LineString coordinates
		// in the answer.
		if (!MapUtils.isVerifyApiKey) {
			return null;
		}
		TMapPolyLine tmapPolyLine = new TMapPolyLine();
		StringBuilder targetUrl = new StringBuilder();

		targetUrl.append(dataUrl);
		// The same two endpoint paths as findPathDataAllType; both answers are parsed with the
		// same LineString logic.
		if (TMapPathType.CAR_PATH == tmapPathType) {
			targetUrl.append("routes?version=1");
		} else if (TMapPathType.PEDESTRIAN_PATH == tmapPathType) {
			targetUrl.append("routes/pedestrian?version=1");
		}

		double slat = startPoint.getLatitude();
		double slon = startPoint.getLongitude();
		double elat = endPoint.getLatitude();
		double elon = endPoint.getLongitude();

		String sname;
		String ename;
		try {
			sname = URLEncoder.encode("출발지", "UTF-8");
			ename = URLEncoder.encode("도착지", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}

		StringBuilder bodyData = new StringBuilder();
		bodyData.append("reqCoordType=WGS84GEO")
				.append("&resCoordType=WGS84GEO").append("&format=xml")
				.append("&startY=").append(slat).append("&startX=")
				.append(slon).append("&endY=").append(elat).append("&endX=")
				.append(elon).append("&startName=").append(sname)
				.append("&endName=").append(ename);
		// The method tag findPathDataWithType is reported for this and the three other overloads
		// of this name.
		Document doc = TMapData.getDownloadFromPostUrl("findPathDataWithType", targetUrl.toString(), bodyData.toString(), false);
		
		targetUrl.delete(0, targetUrl.length());

		if (doc != null) {
			NodeList nodeList = doc.getElementsByTagName("LineString");

			for (int i = 0; i < nodeList.getLength(); i++) {
				Element element = (Element) nodeList.item(i);
				String str_coord = HttpConnect.getContentFromNode(element, "coordinates");
				if (str_coord != null) {
					String[] str_line = str_coord.split(" ");

					for (int j = 0; j < str_line.length; j++) {
						try {
							String[] str_point = str_line[j].split(",");
							TMapPoint point = new TMapPoint(
									Double.parseDouble(str_point[1]),
									Double.parseDouble(str_point[0]));
							tmapPolyLine.addLinePoint(point);
						} catch (Exception e) { e.printStackTrace(); }
					}
				}
			}
			return tmapPolyLine;
		} else {
			return null;
		}
	}
	
	/**
	 * Returns the path between starting point and end point as a list of
	 * coordinates, including the pass points.
	 * 
	 * @param tmapPathType
	 *            PathType : Vehicle Type
	 * @param startPoint
	 *            TMapPoint : Start point
	 * @param endPoint
	 *            TMapPoint : End point
	 * @param passList:
	 * 			  ArrayList<TMapPoint> : pass points
	 * @param searchOption : int
	 * 			  calculation option for finding a path 
	 * @return TMapPolyLine object
	 */
	public TMapPolyLine findPathDataWithType(TMapPathType tmapPathType,
			TMapPoint startPoint, TMapPoint endPoint, ArrayList<TMapPoint> passList, int searchOption) {
		// Route with via points and a search option. It fills both the line points and a separate
		// list of pass points in the returned polyline.
		if (!MapUtils.isVerifyApiKey) {
			return null;
		}
		TMapPolyLine tmapPolyLine = new TMapPolyLine();
		StringBuilder targetUrl = new StringBuilder();

		targetUrl.append(dataUrl);
		if (TMapPathType.CAR_PATH == tmapPathType) {
			targetUrl.append("routes?version=1");
		} else if (TMapPathType.PEDESTRIAN_PATH == tmapPathType) {
			targetUrl.append("routes/pedestrian?version=1");
		}

		StringBuilder bodyData = new StringBuilder();
		try {
			// searchOption is appended as given; the names are encoded as in the other typed
			// routes.
			bodyData.append("reqCoordType=WGS84GEO")
			.append("&resCoordType=WGS84GEO")
			.append("&format=xml")
			.append("&startY=").append(startPoint.getLatitude())
			.append("&startX=").append(startPoint.getLongitude())
			.append("&endY=").append(endPoint.getLatitude())
			.append("&endX=").append(endPoint.getLongitude())
			.append("&startName=").append(URLEncoder.encode("출발지", "UTF-8"))
			.append("&endName=").append(URLEncoder.encode("도착지", "UTF-8"))
			.append("&searchOption=").append(searchOption);



			// passList becomes lon,lat pairs joined by underscores, then encoded as one value.
			// Example with two points: 127.0,37.5_127.1,37.6, with each comma sent as %2C. A null
			// or empty list sends no passList.
			if(passList != null && passList.size() > 0) {
				String strVal = "";
				String strPass = "";
				for(int i = 0; i < passList.size(); i++) {
					// Longitude comes first in each pair, matching the lon,lat order the server
					// uses in its coordinates text.
					strPass = passList.get(i).getLongitude() +","+ passList.get(i).getLatitude();
					if(i != passList.size()-1)
						strPass += "_";
					strVal += strPass;
				}
				// Encoding the joined string keeps the commas from being read as form syntax; the
				// underscores pass through unchanged.
				bodyData.append("&passList=").append(URLEncoder.encode(strVal, "UTF-8") );
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		
		Document doc = TMapData.getDownloadFromPostUrl("findPathDataWithType", targetUrl.toString(), bodyData.toString(), false);

		if (doc != null) {
			NodeList nodeList = doc.getElementsByTagName("Placemark");

			// for car paths, pass points are only collected until the "E" point
			int nCarIndex = 0;
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element element = (Element) nodeList.item(i);
				// tmap:pointType is present only on point placemarks; line placemarks are found
				// through tmap:lineIndex below, so one placemark can feed both lists.
				String str_nodetype = HttpConnect.getContentFromNode(element, "tmap:pointType");
				if (str_nodetype != null) {
					if(TMapPathType.CAR_PATH == tmapPathType) {
						if(nCarIndex == 0) {
							// For cars, point types beginning with B add a pass point until the
							// first type that is exactly E; after that nCarIndex stays 1 and later
							// B points are ignored. Example: B1, B2, E, B3 adds pass points from
							// B1 and B2 only.
							if(str_nodetype.matches("B.*")) {
								String str_coord = HttpConnect.getContentFromNode(element, "coordinates");
								if (str_coord != null) {
									try {
										// A point placemark holds a single lon,lat pair, so it is
										// split on the comma only, with no space split.
										String[] str_point = str_coord.split(",");
										TMapPoint point = new TMapPoint(
												Double.parseDouble(str_point[1]),
												Double.parseDouble(str_point[0]));
										tmapPolyLine.addPassPoint(point);
									} catch (Exception e) { e.printStackTrace(); }
								}
							} else if (str_nodetype.matches("E")) {
								// String.matches requires a full match, so only the type E itself
								// stops collection, not types such as E1.
								nCarIndex = 1;
							}
						}
					}
					else if(TMapPathType.PEDESTRIAN_PATH == tmapPathType) {
						// For pedestrians every point type beginning with PP adds a pass point,
						// with no cut-off point.
						if(str_nodetype.matches("PP.*")) {
							String str_coord = HttpConnect.getContentFromNode(element, "coordinates");
							if (str_coord != null) {
								try {
									String[] str_point = str_coord.split(",");
									TMapPoint point = new TMapPoint(
											Double.parseDouble(str_point[1]),
											Double.parseDouble(str_point[0]));
									tmapPolyLine.addPassPoint(point);
								} catch (Exception e) { e.printStackTrace(); }
							}
						}
					}
				}
				
				// Placemarks carrying tmap:lineIndex are treated as line segments whatever their
				// type, and their space-separated pairs are appended in document order.
				if(HttpConnect.getContentFromNode(element, "tmap:lineIndex") != null) {
					String str_coord = HttpConnect.getContentFromNode(element, "coordinates");
					if(str_coord != null) {
						String[] str_line = str_coord.split(" ");
						for (int j = 0; j < str_line.length; j++) {
							try {
								String[] str_point = str_line[j].split(",");
								TMapPoint point = new TMapPoint(Double.parseDouble(str_point[1]), Double.parseDouble(str_point[0]));
								tmapPolyLine.addLinePoint(point);
							} 
							catch (Exception e) { e.printStackTrace(); }
						}
					}
				}
			}
			// A document with no matching placemarks still returns an empty polyline; null only
			// means the request or XML parse failed.
			return tmapPolyLine;
		} else {
			return null;
		}
	}

	/**
	 * Returns the path between starting point and end point as a list of
	 * coordinates to the listener.
	 * 
	 * @param tmapPathType
	 *            PathType : Vehicle Type
	 * @param startpoint
	 *            TMapPoint : Start point
	 * @param endpoint
	 *            TMapPoint : End point
	 * @param findPathDataListener
	 *            FindPathDataListenerCallback
	 */
	public void findPathDataWithType(final TMapPathType tmapPathType,
			final TMapPoint startpoint, final TMapPoint endpoint,
			final FindPathDataListenerCallback findPathDataListener) {
		// Listener form without pass points; it parses LineString elements like findPathData.
		if (!MapUtils.isVerifyApiKey) {
			findPathDataListener.onFindPathData(null);
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					TMapPolyLine tmapPolyLine = new TMapPolyLine();

					StringBuilder targetUrl = new StringBuilder();
					targetUrl.append(dataUrl);
					if (TMapPathType.CAR_PATH == tmapPathType) {
						targetUrl.append("routes?version=1");
					} else if (TMapPathType.PEDESTRIAN_PATH == tmapPathType) {
						targetUrl.append("routes/pedestrian?version=1");
					}

					double slat = startpoint.getLatitude();
					double slon = startpoint.getLongitude();
					double elat = endpoint.getLatitude();
					double elon = endpoint.getLongitude();

					String sname = URLEncoder.encode("출발지", "UTF-8");
					String ename = URLEncoder.encode("도착지", "UTF-8");

					StringBuilder bodyData = new StringBuilder();
					bodyData.append("reqCoordType=WGS84GEO")
							.append("&resCoordType=WGS84GEO")
							.append("&format=xml").append("&startY=").append(slat)
							.append("&startX=").append(slon).append("&endY=")
							.append(elat).append("&endX=").append(elon)
							.append("&startName=").append(sname)
							.append("&endName=").append(ename);
					Document doc = TMapData.getDownloadFromPostUrl("findPathDataWithType", targetUrl.toString(), bodyData.toString(), false);


					if (doc != null) {
						// Every LineString becomes part of a single polyline; pass points are not
						// filled in this overload.
						NodeList nodeList = doc.getElementsByTagName("LineString");

						for (int i = 0; i < nodeList.getLength(); i++) {
							Element element = (Element) nodeList.item(i);
							String str_coord = HttpConnect.getContentFromNode(element, "coordinates");
							if (str_coord != null) {
								String[] str_line = str_coord.split(" ");

								for (int j = 0; j < str_line.length; j++) {
									try {
										String[] str_point = str_line[j].split(",");
										TMapPoint point = new TMapPoint(
												Double.parseDouble(str_point[1]),
												Double.parseDouble(str_point[0]));
										tmapPolyLine.addLinePoint(point);
									} catch (Exception e) { e.printStackTrace(); }
								}
							}
						}
						// The listener receives the polyline even when no points were parsed.
						findPathDataListener.onFindPathData(tmapPolyLine);
					} else {
						findPathDataListener.onFindPathData(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					findPathDataListener.onFindPathData(null);
				}
			}
		}.start();
	}
	
	/**
	 * Returns the path between starting point and end point as a list of
	 * coordinates, including the pass points, to the listener.
	 * 
	 * @param tmapPathType
	 *            PathType : Vehicle Type
	 * @param startpoint
	 *            TMapPoint : Start point
	 * @param endpoint
	 *            TMapPoint : End point
	 * @param passList:
	 * 			  ArrayList<TMapPoint> : pass points
	 * @param searchOption : int
	 * 			  calculation option for finding a path
	 * @param findPathDataListener
	 *            FindPathDataListenerCallback
	 */
	public void findPathDataWithType(final TMapPathType tmapPathType,
			final TMapPoint startpoint, final TMapPoint endpoint,
			final ArrayList<TMapPoint> passList, final int searchOption, final FindPathDataListenerCallback findPathDataListener) {
		// Listener form with pass points. It uses the same passList encoding and the same B/E and
		// PP pass-point rules as the blocking overload.
		if (!MapUtils.isVerifyApiKey) {
			findPathDataListener.onFindPathData(null);
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					TMapPolyLine tmapPolyLine = new TMapPolyLine();

					StringBuilder targetUrl = new StringBuilder();
					targetUrl.append(dataUrl);
					if (TMapPathType.CAR_PATH == tmapPathType) {
						targetUrl.append("routes?version=1");
					} else if (TMapPathType.PEDESTRIAN_PATH == tmapPathType) {
						targetUrl.append("routes/pedestrian?version=1");
					}

					StringBuilder bodyData = new StringBuilder();
					bodyData.append("reqCoordType=WGS84GEO")
					.append("&resCoordType=WGS84GEO")
					.append("&format=xml")
					.append("&startY=").append(startpoint.getLatitude())
					.append("&startX=").append(startpoint.getLongitude())
					.append("&endY=").append(endpoint.getLatitude())
					.append("&endX=").append(endpoint.getLongitude())
					.append("&startName=").append(URLEncoder.encode("출발지", "UTF-8"))
					.append("&endName=").append(URLEncoder.encode("도착지", "UTF-8"))
					.append("&searchOption=").append(searchOption);
					String strVal = "";
					// A null or empty passList leaves the passList parameter out of the body
					// entirely.
					if(passList != null && passList.size() > 0){
						String strPass = "";
						for(int i = 0; i < passList.size(); i++) {
							strPass = passList.get(i).getLongitude() +","+ passList.get(i).getLatitude();
							if(i != passList.size()-1)
								strPass += "_";
							strVal += strPass;
						}
						bodyData.append("&passList=").append(URLEncoder.encode(strVal, "UTF-8") );
					}
					
					Document doc = TMapData.getDownloadFromPostUrl("findPathDataWithType", targetUrl.toString(), bodyData.toString(), false);

					if (doc != null) {
						// All Placemark elements are scanned, with nCarIndex declared above
						// keeping its cut-off state for the whole document.
						NodeList nodeList = doc.getElementsByTagName("Placemark");

						// for car paths, pass points are only collected until the "E" point
						int nCarIndex = 0;
						for (int i = 0; i < nodeList.getLength(); i++) {
							Element element = (Element) nodeList.item(i);
							String str_nodetype = HttpConnect.getContentFromNode(element, "tmap:pointType");
							if (str_nodetype != null) {
								if(TMapPathType.CAR_PATH == tmapPathType) {
									if(nCarIndex == 0) {
										if(str_nodetype.matches("B.*")) {
											String str_coord = HttpConnect.getContentFromNode(element, "coordinates");
											if (str_coord != null) {
												try {
													String[] str_point = str_coord.split(",");
													double lat = Double.parseDouble(str_point[1]);
													double lon = Double.parseDouble(str_point[0]);
													TMapPoint point = new TMapPoint(lat, lon);
													tmapPolyLine.addPassPoint(point);
												} catch (Exception e) { e.printStackTrace(); }
											}
										} else if (str_nodetype.matches("E")) {
											nCarIndex = 1;
										}
									}
								}
								else if(TMapPathType.PEDESTRIAN_PATH == tmapPathType) {
									// Pedestrian pass points are every point type beginning with
									// PP, as in the blocking form.
									if(str_nodetype.matches("PP.*")) {
										String str_coord = HttpConnect.getContentFromNode(element, "coordinates");
										if (str_coord != null) {
											try {
												String[] str_point = str_coord.split(",");
												double lat = Double.parseDouble(str_point[1]);
												double lon = Double.parseDouble(str_point[0]);
												TMapPoint point = new TMapPoint(lat, lon);
												tmapPolyLine.addPassPoint(point);
											} catch (Exception e) { e.printStackTrace(); }
										}
									}
								}
							}
							
							// Line points come from any placemark with tmap:lineIndex, and one
							// malformed pair skips only that pair.
							if(HttpConnect.getContentFromNode(element, "tmap:lineIndex") != null) {
								String str_coord = HttpConnect.getContentFromNode(element, "coordinates");
								if(str_coord != null) {
									String[] str_line = str_coord.split(" ");
									for (int j = 0; j < str_line.length; j++) {
										try {
											String[] str_point = str_line[j].split(",");
											double lat = Double.parseDouble(str_point[1]);
											double lon = Double.parseDouble(str_point[0]);
											TMapPoint point = new TMapPoint(lat, lon);
											tmapPolyLine.addLinePoint(point);
										} 
										catch (Exception e) { e.printStackTrace(); }
									}
								}
							}
						}
						// The polyline holds both the line points and the pass points collected
						// above.
						findPathDataListener.onFindPathData(tmapPolyLine);
					} else {
						findPathDataListener.onFindPathData(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					findPathDataListener.onFindPathData(null);
				}
			}
		}.start();
	}

	/**
	 * Returns the POI list
	 * 
	 * @param count
	 *            Number of results
	 * @param page
	 *            Page number to bring the search results
	 * @param areaName
	 *            area name or feature name of POI
	 * @param poiListener
	 *            FindAllPOIListenerCallback
	 */
	public void findPoiAreaDataByName(final int count, final int page,
			final String areaName, final FindAllPOIListenerCallback poiListener) {
		
		// Looks up areas by name through area_dong. Each dongInfo entry becomes a TMapPOIItem
		// holding only name (copied from address), noorLat and noorLon.
		if (!MapUtils.isVerifyApiKey) {
			poiListener.onFindAllPOI(null);
			return;
		}
		
		new Thread() {
			@Override
			public void run() {
				try {
					String addressStr = URLEncoder.encode(areaName, "UTF-8");
					StringBuilder targetUrl = new StringBuilder();
					// addressType=all and JSON output are fixed; only count, page and the area
					// name vary.
					targetUrl.append(dataUrl)
					.append("poi/findPoiAreaDataByName?version=1&addressType=all&resCoordType=WGS84GEO&format=json");
					
					// count and page are both clamped to 1..200. Example: count 0 sends 1, count
					// 300 sends 200, and page 500 sends 200.
					if(count < 1) {
						targetUrl.append("&count=").append(1);
					}else if(count > 200) {
						targetUrl.append("&count=").append(200);
					} else {
						targetUrl.append("&count=").append(count);
					}
					
					if(page < 1) {
						targetUrl.append("&page=").append(1);
					}else if(page > 200) {
						targetUrl.append("&page=").append(200);
					} else {
						targetUrl.append("&page=").append(page);
					}
					
					targetUrl.append("&area_dong=").append(addressStr);
					ArrayList<TMapPOIItem> list = new ArrayList<TMapPOIItem>();
	
					JSONObject json = getDownloadFromUrlJson(targetUrl.toString());
					if (json != null) {
						
						// getJSONObject is called directly here, so an answer without
						// findPoiAreaDataByNameInfo throws and the catch reports null. A missing
						// dongInfo array fails the same way at the length call.
						JSONObject obj = json.getJSONObject("findPoiAreaDataByNameInfo");
						JSONArray array = getJsonArray(obj, "dongInfo");
						for (int i = 0; i < array.length(); i++) {
							JSONObject item = getJsonObject(array, i);
							TMapPOIItem mTMapPOIItem = new TMapPOIItem();
							// The area's address text is stored in name, so callers display it
							// through the usual POI name field.
							mTMapPOIItem.name = getJsonString(item, "address");
							mTMapPOIItem.noorLat = getJsonString(item, "resLat");
							mTMapPOIItem.noorLon = getJsonString(item, "resLon");
							list.add(mTMapPOIItem);
						}
						poiListener.onFindAllPOI(list);
					} else {
						poiListener.onFindAllPOI(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					poiListener.onFindAllPOI(null);
				}
			}
		}.start();
		
	}

	/**
	 * Returns the path information.
	 * 
	 * @param BaseData
	 *            HashMap<String, String> : Route Search information
	 * @param predictionTime
	 *            Date : the prediction time
	 * @param wayPoint
	 *            ArrayList<TMapPoint> : Path point list
	 * @return XML Document object
	 */
	public Document findTimeMachineCarPath(HashMap<String, String> BaseData,
			Date predictionTime, ArrayList<TMapPoint> wayPoint) {
		// Predicted car route. It collects start and end values from BaseData, serializes them
		// with toJSON under routesInfo and POSTs the JSON body; the XML answer is returned as a
		// Document.
		if (!MapUtils.isVerifyApiKey) {
			return null;
		}
		
		// This local baseUrl shadows the static field. XML output is requested in the query
		// string.
		String baseUrl = dataUrl + "routes/prediction?version=1&reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=xml&callback=application/xml";

		/*
		 * Body필드에 들어갈 값 설정
		 */
		String strStartName = null;
		String strStartLat = null;
		String strStartLon = null;
		String strEndName = null;
		String strEndLat = null;
		String strEndLon = null;
		String strPredictionType = null;

		// Keys are matched with contains, checked in the order written, and the first match wins.
		// A key such as "rStlat" fills strStartLat, any key containing "type" fills
		// strPredictionType, and keys matching nothing are ignored; fields with no matching key
		// stay null.
		for (Map.Entry<String, String> entry : BaseData.entrySet()) {
			if (entry.getKey().contains("rStName")) {
				strStartName = entry.getValue();
			} else if (entry.getKey().contains("rStlat")) {
				strStartLat = entry.getValue();
			} else if (entry.getKey().contains("rStlon")) {
				strStartLon = entry.getValue();
			} else if (entry.getKey().contains("rGoName")) {
				strEndName = entry.getValue();
			} else if (entry.getKey().contains("rGolat")) {
				strEndLat = entry.getValue();
			} else if (entry.getKey().contains("rGolon")) {
				strEndLon = entry.getValue();
			} else if (entry.getKey().contains("type")) {
				strPredictionType = entry.getValue();
			}
		}
		
		Document doc = null;
		try {
			// The top-level map is a HashMap, so its keys may come out in any order. departure and
			// destination use LinkedHashMap, so each writes name, lat and lon in that order.
			Map<String, Object> objMap = new HashMap<String, Object>();

			Map<String, Object> fromObj = new LinkedHashMap<String, Object>();
			// Start and end values are kept as the strings found in BaseData, so lat and lon are
			// written as JSON strings.
			fromObj.put("name", strStartName);
			fromObj.put("lat", strStartLat);
			fromObj.put("lon", strStartLon);
			
			Map<String, Object> desObj = new LinkedHashMap<String, Object>();
			desObj.put("name", strEndName);
			desObj.put("lat", strEndLat);
			desObj.put("lon", strEndLon);

			objMap.put("departure", fromObj);
			objMap.put("destination", desObj);
			objMap.put("predictionType", strPredictionType);
			// predictionTime is formatted in the device's default time zone, with a numeric offset
			// such as +0900 after the seconds. A null predictionTime throws, and the catch below
			// leaves the result null.
			objMap.put("predictionTime", (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)).format(predictionTime));

			// wayPoints is added only for a non-empty list, in the shape
			// {"wayPoint":[{"lon":...,"lat":...}]}. Its values are numbers, unlike the string
			// values of departure and destination.
			if(wayPoint != null && wayPoint.size() > 0) {
				JSONObject pointObj = new JSONObject();
				JSONArray   LonLatArray = new JSONArray();
				for(int i =0;  i < wayPoint.size(); i++) {
					JSONObject  obj = new JSONObject();
					obj.put("lon", wayPoint.get(i).getLongitude());
					obj.put("lat", wayPoint.get(i).getLatitude());
					LonLatArray.put(obj);
				}
				pointObj.put("wayPoint", LonLatArray);
				objMap.put("wayPoints", pointObj);
			}
			// The final body is {"routesInfo":{...}}; object() and key() must run first so that
			// toJSON writes the map as that key's value.
			JSONStringer js_jsonObj = new JSONStringer();
			js_jsonObj.object();
			js_jsonObj.key("routesInfo");
			toJSON(objMap , js_jsonObj);
			js_jsonObj.endObject();

			// isJsonBody true makes HttpConnect send the body as JSON rather than form data.
			doc = getDownloadFromPostUrl("findTimeMachineCarPath", baseUrl, js_jsonObj.toString(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any exception during serialization or the request leaves doc null, so the caller sees
		// null either way.
		if (doc != null) {
			return doc;
		} else {
			return null;
		}
	}
	
	/**
	 * Returns the path information.
	 * 
	 * @param BaseData
	 *            HashMap<String, String> : Route Search information
	 * @param predictionTime
	 *            Date : the prediction time
	 * @param wayPoint
	 *            ArrayList<TMapPoint> : Path point list
	 * @param searchOption
	 *            String : Route Search Option
	 * @return XML Document object
	 */
	public Document findTimeMachineCarPath(HashMap<String, String> BaseData, Date predictionTime
										, ArrayList<TMapPoint> wayPoint, String searchOption) {
		if (!MapUtils.isVerifyApiKey) {
			return null;
		}
		
		String baseUrl = dataUrl + "routes/prediction?version=1&reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=xml&callback=application/xml";

		/*
		 * Body필드에 들어갈 값 설정
		 */
		String strStartName = null;
		String strStartLat = null;
		String strStartLon = null;
		String strEndName = null;
		String strEndLat = null;
		String strEndLon = null;
		String strPredictionType = null;

		for (Map.Entry<String, String> entry : BaseData.entrySet()) {
			if (entry.getKey().contains("rStName")) {
				strStartName = entry.getValue();
			} else if (entry.getKey().contains("rStlat")) {
				strStartLat = entry.getValue();
			} else if (entry.getKey().contains("rStlon")) {
				strStartLon = entry.getValue();
			} else if (entry.getKey().contains("rGoName")) {
				strEndName = entry.getValue();
			} else if (entry.getKey().contains("rGolat")) {
				strEndLat = entry.getValue();
			} else if (entry.getKey().contains("rGolon")) {
				strEndLon = entry.getValue();
			} else if (entry.getKey().contains("type")) {
				strPredictionType = entry.getValue();
			}
		}
		
		Document doc = null;
		try {
			Map<String, Object> objMap = new HashMap<String, Object>();

			Map<String, Object> fromObj = new LinkedHashMap<String, Object>();
			fromObj.put("name", strStartName);
			fromObj.put("lat", strStartLat);
			fromObj.put("lon", strStartLon);
			
			Map<String, Object> desObj = new LinkedHashMap<String, Object>();
			desObj.put("name", strEndName);
			desObj.put("lat", strEndLat);
			desObj.put("lon", strEndLon);

			objMap.put("departure", fromObj);
			objMap.put("destination", desObj);
			objMap.put("predictionType", strPredictionType);
			objMap.put("predictionTime", (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)).format(predictionTime));

			if(wayPoint != null && wayPoint.size() > 0) {
				JSONObject pointObj = new JSONObject();
				JSONArray   LonLatArray = new JSONArray();
				for(int i =0;  i < wayPoint.size(); i++) {
					JSONObject  obj = new JSONObject();
					obj.put("lon", wayPoint.get(i).getLongitude());
					obj.put("lat", wayPoint.get(i).getLatitude());
					LonLatArray.put(obj);
				}
				pointObj.put("wayPoint", LonLatArray);
				objMap.put("wayPoints", pointObj);
			}
			
			// searchOption is the only addition over the three-argument form. It is written even
			// when null, because toJSONValue writes null values as JSON null.
			objMap.put("searchOption", searchOption);
			
			JSONStringer js_jsonObj = new JSONStringer();
			js_jsonObj.object();
			js_jsonObj.key("routesInfo");
			toJSON(objMap , js_jsonObj);
			js_jsonObj.endObject();

			doc = getDownloadFromPostUrl("findTimeMachineCarPath", baseUrl, js_jsonObj.toString(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (doc != null) {
			return doc;
		} else {
			return null;
		}
	}

	/**
	 * Returns the path information.
	 * 
	 * @param BaseData
	 *            HashMap<String, String> : Route Search information
	 * @param predictionTime
	 *            Date : the prediction time
	 * @param wayPoint
	 *            ArrayList<TMapPoint> : Path point list
	 * @param findTimeMachineCarPathListener
	 *            FindTimeMachineCarPathListenerCallback
	 */
	public void findTimeMachineCarPath(final HashMap<String, String> BaseData,
			final Date predictionTime, final ArrayList<TMapPoint> wayPoint,
			final FindTimeMachineCarPathListenerCallback findTimeMachineCarPathListener) {
		// Listener form. The BaseData scan, serialization and request all run inside the worker
		// thread, so BaseData should not be changed by the caller until the listener fires.
		if (!MapUtils.isVerifyApiKey) {
			findTimeMachineCarPathListener.onFindTimeMachineCarPath(null);
			return;			
		}
		new Thread() {
			@Override
			public void run() {
		
		// The URL matches the blocking form, with XML output and WGS84 coordinates.
		String baseUrl = dataUrl + "routes/prediction?version=1&reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=xml&callback=application/xml";

				/*
				 * Body필드에 들어갈 값 설정
				 */
				String strStartName = null;
				String strStartLat = null;
				String strStartLon = null;
				String strEndName = null;
				String strEndLat = null;
				String strEndLon = null;
				String strPredictionType = null;

		// The same contains-based key matching as the blocking form, in the same order.
		for (Map.Entry<String, String> entry : BaseData.entrySet()) {
			if (entry.getKey().contains("rStName")) {
				strStartName = entry.getValue();
			} else if (entry.getKey().contains("rStlat")) {
				strStartLat = entry.getValue();
			} else if (entry.getKey().contains("rStlon")) {
				strStartLon = entry.getValue();
			} else if (entry.getKey().contains("rGoName")) {
				strEndName = entry.getValue();
			} else if (entry.getKey().contains("rGolat")) {
				strEndLat = entry.getValue();
			} else if (entry.getKey().contains("rGolon")) {
				strEndLon = entry.getValue();
			} else if (entry.getKey().contains("type")) {
				strPredictionType = entry.getValue();
			}
		}
		
		try {
			Map<String, Object> objMap = new HashMap<String, Object>();

			Map<String, Object> fromObj = new LinkedHashMap<String, Object>();
			fromObj.put("name", strStartName);
			fromObj.put("lat", strStartLat);
			fromObj.put("lon", strStartLon);
			
			Map<String, Object> desObj = new LinkedHashMap<String, Object>();
			desObj.put("name", strEndName);
			desObj.put("lat", strEndLat);
			desObj.put("lon", strEndLon);
			
					objMap.put("departure", fromObj);
					objMap.put("destination", desObj);
					objMap.put("predictionType", strPredictionType);
					objMap.put("predictionTime", (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)).format(predictionTime));

					if(wayPoint != null && wayPoint.size() > 0) {
						JSONObject pointObj = new JSONObject();
						JSONArray   LonLatArray = new JSONArray();
						for(int i =0;  i < wayPoint.size(); i++) {
							JSONObject  obj = new JSONObject();
							obj.put("lon", wayPoint.get(i).getLongitude());
							obj.put("lat", wayPoint.get(i).getLatitude());
							LonLatArray.put(obj);
						}
						pointObj.put("wayPoint", LonLatArray);
						objMap.put("wayPoints", pointObj);
					}
					JSONStringer js_jsonObj = new JSONStringer();
					js_jsonObj.object();
					js_jsonObj.key("routesInfo");
					toJSON(objMap , js_jsonObj);
					js_jsonObj.endObject();
		
					Document doc = null;
					doc = getDownloadFromPostUrl("findTimeMachineCarPath", baseUrl, js_jsonObj.toString(), true);

					if (doc != null) {
						// The Document reaches the listener unparsed; a failed request or any
						// exception gives null.
						findTimeMachineCarPathListener.onFindTimeMachineCarPath(doc);
					} else {
						findTimeMachineCarPathListener.onFindTimeMachineCarPath(null);
					}

		} catch (Exception e) {
			e.printStackTrace();
			findTimeMachineCarPathListener.onFindTimeMachineCarPath(null);
		}
			}
		}.start();
		
	}

	/**
	 * Returns the path information.
	 * 
	 * @param BaseData
	 *            HashMap<String, String> : Route Search information
	 * @param predictionTime
	 *            Date : the prediction time
	 * @param wayPoint
	 *            ArrayList<TMapPoint> : Path point list
	 * @param searchOption
	 *            String : Route Search Option
	 * @param findTimeMachineCarPathListener
	 *            FindTimeMachineCarPathListenerCallback
	 */
	public void findTimeMachineCarPath(final HashMap<String, String> BaseData,
			final Date predictionTime, final ArrayList<TMapPoint> wayPoint,
			final String searchOption,
			final FindTimeMachineCarPathListenerCallback findTimeMachineCarPathListener) {
		
		// Listener form that adds searchOption to routesInfo, in the same way as its blocking
		// counterpart.
		if (!MapUtils.isVerifyApiKey) {
			findTimeMachineCarPathListener.onFindTimeMachineCarPath(null);
			return;			
		}
		
		new Thread() {
			@Override
			public void run() {
		
				String baseUrl = dataUrl
						+ "routes/prediction?version=1&reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=xml&callback=application/xml";
				/*
				 * Body필드에 들어갈 값 설정
				 */
				String strStartName = null;
				String strStartLat = null;
				String strStartLon = null;
				String strEndName = null;
				String strEndLat = null;
				String strEndLon = null;
				String strPredictionType = null;

		for (Map.Entry<String, String> entry : BaseData.entrySet()) {
			if (entry.getKey().contains("rStName")) {
				strStartName = entry.getValue();
			} else if (entry.getKey().contains("rStlat")) {
				strStartLat = entry.getValue();
			} else if (entry.getKey().contains("rStlon")) {
				strStartLon = entry.getValue();
			} else if (entry.getKey().contains("rGoName")) {
				strEndName = entry.getValue();
			} else if (entry.getKey().contains("rGolat")) {
				strEndLat = entry.getValue();
			} else if (entry.getKey().contains("rGolon")) {
				strEndLon = entry.getValue();
			} else if (entry.getKey().contains("type")) {
				strPredictionType = entry.getValue();
			}
		}
		
		try {
			Map<String, Object> objMap = new HashMap<String, Object>();

			Map<String, Object> fromObj = new LinkedHashMap<String, Object>();
			fromObj.put("name", strStartName);
			fromObj.put("lat", strStartLat);
			fromObj.put("lon", strStartLon);
			
			Map<String, Object> desObj = new LinkedHashMap<String, Object>();
			desObj.put("name", strEndName);
			desObj.put("lat", strEndLat);
			desObj.put("lon", strEndLon);
			
					objMap.put("departure", fromObj);
					objMap.put("destination", desObj);
					objMap.put("predictionType", strPredictionType);
					objMap.put("predictionTime", (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)).format(predictionTime));

					if(wayPoint != null && wayPoint.size() > 0) {
						JSONObject pointObj = new JSONObject();
						JSONArray   LonLatArray = new JSONArray();
						for(int i =0;  i < wayPoint.size(); i++) {
							JSONObject  obj = new JSONObject();
							obj.put("lon", wayPoint.get(i).getLongitude());
							obj.put("lat", wayPoint.get(i).getLatitude());
							LonLatArray.put(obj);
						}
						pointObj.put("wayPoint", LonLatArray);
						objMap.put("wayPoints", pointObj);
					}
					// searchOption is put in after the optional wayPoints, but the HashMap decides
					// the order in which they are written.
					objMap.put("searchOption", searchOption);
					JSONStringer js_jsonObj = new JSONStringer();
					js_jsonObj.object();
					js_jsonObj.key("routesInfo");
					toJSON(objMap , js_jsonObj);
					js_jsonObj.endObject();
		
					Document doc = null;
					// The method tag findTimeMachineCarPath is shared by all four prediction
					// overloads in the response-code report.
					doc = getDownloadFromPostUrl("findTimeMachineCarPath",
							baseUrl, js_jsonObj.toString(), true);

					if (doc != null) {
						findTimeMachineCarPathListener
								.onFindTimeMachineCarPath(doc);
					} else {
						findTimeMachineCarPathListener
								.onFindTimeMachineCarPath(null);
					}

		} catch (Exception e) {
			e.printStackTrace();
			findTimeMachineCarPathListener.onFindTimeMachineCarPath(null);
		}
			}
		}.start();
		
	}

	/**
	 * Returns the POI list
	 * 
	 * @param data
	 *            String : POI information that you want to search
	 * @return ArrayList of TMapPOIItem object
	 */
	public ArrayList<TMapPOIItem> findTitlePOI(String data) {
		// Same pois search as findAllPOI(String): searchType=all with poiGroupYn=Y and no count.
		if (!MapUtils.isVerifyApiKey) {
			return null;
		}
		String addressStr = null;
		try {
			addressStr = URLEncoder.encode(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}

		StringBuilder targetUrl = new StringBuilder();
		targetUrl.append(dataUrl)
				.append("pois?version=1&searchType=all&resCoordType=WGS84GEO&format=json");
		// The encoded keyword and poiGroupYn=Y are appended in one chain, the same parameters
		// findAllPOI(String) sends.
		targetUrl.append("&searchKeyword=").append(addressStr).append("&poiGroupYn=Y");
		JSONObject json = getDownloadFromUrlJson(targetUrl.toString());
		targetUrl.delete(0, targetUrl.length());
		if (json != null) {
			return parseTmapPOIItemList(json);
		} else {
			return null;
		}
	}

	/**
	 * Returns POI information
	 * 
	 * @param data
	 *            String : POI information that you want to search
	 * @param nSearchCount
	 *            int : the number of search results (up to 200 size)
	 * @return ArrayList of TMapPOIItem object
	 */
	public ArrayList<TMapPOIItem> findTitlePOI(String data, int nSearchCount) {
		if (!MapUtils.isVerifyApiKey) {
			return null;
		}
		String addressStr;
		try {
			addressStr = URLEncoder.encode(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		StringBuilder targetUrl = new StringBuilder();
		targetUrl
				.append(dataUrl)
				.append("pois?version=1&searchType=all&resCoordType=WGS84GEO&format=json");
		targetUrl.append("&searchKeyword=").append(addressStr);
		// Example: -1 sends 20, 201 sends 200, and 100 is sent unchanged.
		if (nSearchCount <= 0) {
			nSearchCount = 20;
		} else if (nSearchCount > 200) {
			nSearchCount = 200;
		}
		targetUrl.append("&count=").append(nSearchCount);
		targetUrl.append("&poiGroupYn=Y");
		JSONObject json = getDownloadFromUrlJson(targetUrl.toString());
		targetUrl.delete(0, targetUrl.length());
		if (json != null) {
			return parseTmapPOIItemList(json);
		} else {
			return null;
		}
	}

	/**
	 * Returns POI information
	 * 
	 * @param data
	 *            String : POI information that you want to search
	 * @param nSearchCount
	 *            int : the number of search results (up to 200 size)
	 * @param findTitlePOIListener
	 *            FindTitlePOIListenerCallback
	 */
	public void findTitlePOI(final String data, final int nSearchCount,
			final FindTitlePOIListenerCallback findTitlePOIListener) {
		// Listener form with the same count rule, written as an if/else chain.
		if (!MapUtils.isVerifyApiKey) {
			findTitlePOIListener.onFindTitlePOI(null);
			return;			
		}
		new Thread() {
			@Override
			public void run() {
				String addressStr;
				try {
					addressStr = URLEncoder.encode(data, "UTF-8");
					StringBuilder targetUrl = new StringBuilder();
					targetUrl
							.append(dataUrl)
							.append("pois?version=1&searchType=all&resCoordType=WGS84GEO&format=json");
					targetUrl.append("&searchKeyword=").append(addressStr);
					if (nSearchCount <= 0) {
						targetUrl.append("&count=").append(20);
					} else if (nSearchCount > 200) {
						targetUrl.append("&count=").append(200);
					} else {
						targetUrl.append("&count=").append(nSearchCount);
					}
					targetUrl.append("&poiGroupYn=Y");
					JSONObject json = getDownloadFromUrlJson(targetUrl
							.toString());
					targetUrl.delete(0, targetUrl.length());
					if (json != null) {
						ArrayList<TMapPOIItem> list = parseTmapPOIItemList(json);
						findTitlePOIListener.onFindTitlePOI(list);
					} else {
						findTitlePOIListener.onFindTitlePOI(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					findTitlePOIListener.onFindTitlePOI(null);
				}
			}
		}.start();
	}

	/**
	 * Returns POI information
	 * 
	 * @param data
	 *            String : POI information that you want to search
	 * @param findTitlePOIListener
	 *            FindTitlePOIListenerCallback
	 */
	public void findTitlePOI(final String data,
			final FindTitlePOIListenerCallback findTitlePOIListener) {
		// Listener form with no count, so the server default applies.
		if (!MapUtils.isVerifyApiKey) {
			findTitlePOIListener.onFindTitlePOI(null);
			return;			
		}
		new Thread() {
			@Override
			public void run() {
				try {
					String addressStr;
					addressStr = URLEncoder.encode(data, "UTF-8");

					StringBuilder targetUrl = new StringBuilder();
					targetUrl
							.append(dataUrl)
							.append("pois?version=1&searchType=all&resCoordType=WGS84GEO&format=json");
					targetUrl.append("&searchKeyword=").append(addressStr).append("&poiGroupYn=Y");
					JSONObject json = getDownloadFromUrlJson(targetUrl
							.toString());
					targetUrl.delete(0, targetUrl.length());
					if (json != null) {
						ArrayList<TMapPOIItem> list = parseTmapPOIItemList(json);
						findTitlePOIListener.onFindTitlePOI(list);
					} else {
						findTitlePOIListener.onFindTitlePOI(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					findTitlePOIListener.onFindTitlePOI(null);
				}
			}
		}.start();
	}

	/**
	 * Returns the Real-Time Traffic information in a predetermined area
	 * 
	 * @param MinLatflt
	 *            double : Minimum Latitude
	 * @param MinLonflt
	 *            double : Minimum Longitude
	 * @param MaxLatflt
	 *            double : Maximum Latitude
	 * @param MaxLonflt
	 *            double : Maximum Longitude
	 * @param zoomLevel
	 *            float : Screen zoom level
	 * @param trafficListener
	 *            findTrafficDataCallBack
	 */
	public void findTrafficData(final double MinLatflt, final double MinLonflt,
			final double MaxLatflt, final double MaxLonflt, final float zoomLevel,
			final findTrafficDataCallBack trafficListener) {
		// Fetches simplified traffic lines for a bounding box on a worker thread and colors each
		// line by congestion level. The listener gets one polyline per Placemark that has
		// coordinates.
		if (!MapUtils.isVerifyApiKey) {
			trafficListener.onTrafficDataCallBack(null);
			return;			
		}
		new Thread() {
			@Override
			public void run() {
				ArrayList<TMapPolyLine> trafficPolylineList = new ArrayList<TMapPolyLine>();
				StringBuilder targetUrl = new StringBuilder();

				// simpleOption=Y is always sent, and the box corners are appended unencoded in
				// WGS84 degrees.
				targetUrl.append(dataUrl).append("traffic?version=1");
				targetUrl
						.append("&reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=xml&simpleOption=Y");
				targetUrl.append("&minLat=").append(MinLatflt);
				targetUrl.append("&minLon=").append(MinLonflt);
				targetUrl.append("&maxLat=").append(MaxLatflt);
				targetUrl.append("&maxLon=").append(MaxLonflt);
				// The zoom level is truncated, not rounded: 14.7 sends 14.
				targetUrl.append("&zoomLevel=").append((int)zoomLevel);

				Document doc = TMapData.getDownloadFromUrl(targetUrl.toString(), "findTrafficData");
				if (doc != null) {
					NodeList nodeList = doc.getElementsByTagName("Placemark");

					for (int i = 0; i < nodeList.getLength(); i++) {

						Element element = (Element) nodeList.item(i);

						// Congestion and coordinates are read from the same Placemark, so each
						// line carries its own level.
						String str_congestion = HttpConnect.getContentFromNode(
								element, "tmap:congestion");

						String str_coord = HttpConnect.getContentFromNode(
								element, "coordinates");

						// Placemarks without coordinates are skipped and add no polyline.
						if (str_coord != null) {
							TMapPolyLine trafficPolyline = new TMapPolyLine();
							String[] str_line = str_coord.split(" ");
							for (int j = 0; j < str_line.length; j++) {
								try {
									// Malformed pairs are skipped silently, without printing, and
									// the other pairs of the same line are still added.
									String[] str_point = str_line[j].split(",");
									TMapPoint polyLine = new TMapPoint(
											Double.parseDouble(str_point[1]),
											Double.parseDouble(str_point[0]));
									trafficPolyline.addLinePoint(polyLine);
								} catch (Exception e) { }
							}
							// Congestion 1 is drawn green, 2 yellow, 3 orange and 4 red; a missing
							// or any other value is drawn grey (130, 130, 135).
							if (str_congestion != null
									&& str_congestion.equals("1")) {
								trafficPolyline.setLineColor(Color.rgb(0, 255,
										0));
							} else if (str_congestion != null
									&& str_congestion.equals("2")) {
								trafficPolyline.setLineColor(Color.rgb(255,
										255, 0));
							} else if (str_congestion != null
									&& str_congestion.equals("3")) {
								trafficPolyline.setLineColor(Color.rgb(255,
										128, 0));
							} else if (str_congestion != null
									&& str_congestion.equals("4")) {
								trafficPolyline.setLineColor(Color.rgb(255, 0,
										0));
							} else {
								trafficPolyline.setLineColor(Color.rgb(130,
										130, 135));
							}
							// The same outline alpha of 30 is applied to every traffic line,
							// whatever its congestion level.
							trafficPolyline.setOutLineAlpha(30);
							trafficPolylineList.add(trafficPolyline);
						}
					}
				}

				targetUrl.delete(0, targetUrl.length());
				// Once the key check has passed, the listener always gets a list. When the
				// download yields no document the list is empty, not null, which differs from the
				// other listener methods.
				trafficListener.onTrafficDataCallBack(trafficPolylineList);
			}
		}.start();
	}

	/**
	 * Returns Address information
	 * 
	 * @param lat
	 *            double : latitude
	 * @param lon
	 *            double : longitude
	 * @param addressType
	 *            String : addressType
	 * @return TMapAddressInfo object
	 */
	public TMapAddressInfo reverseGeocoding(double lat, double lon,
			String addressType) {
		// JSON form of reverse geocoding that returns every address part as a TMapAddressInfo. The
		// caller's addressType is encoded and sent, and coordYn=Y and keyInfo=Y are always added.
		if (!MapUtils.isVerifyApiKey) {
			return null;
		}

		// Points outside the checkBoundary box return null without a request.
		if (!checkBoundary(lat, lon)) {
			return null;
		}
		StringBuilder targetUrl = new StringBuilder();

		String gpsValueLat;
		String gpsValueLon;
		String addressTypeStr;

		try {
			gpsValueLat = URLEncoder.encode(Double.toString(lat), "UTF-8");
			gpsValueLon = URLEncoder.encode(Double.toString(lon), "UTF-8");
			// addressType is form-encoded like any other parameter, so a null value throws a
			// NullPointerException here instead of returning null.
			addressTypeStr = URLEncoder.encode(addressType, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}

		targetUrl.append(dataUrl).append(
				"geo/reversegeocoding?version=1&coordType=WGS84GEO&format=json");
		targetUrl.append("&lat=").append(gpsValueLat);
		targetUrl.append("&lon=").append(gpsValueLon);
		targetUrl.append("&addressType=").append(addressTypeStr)
				.append("&coordYn=Y").append("&keyInfo=Y");
		JSONObject json = getDownloadFromUrlJson(targetUrl.toString());
		targetUrl.delete(0, targetUrl.length());
		if (json != null) {
			// parseTmapAddressInfo never returns null, so a successful download always yields an
			// object; missing parts show up as null fields.
			return parseTmapAddressInfo(json);
		} else {
			return null;
		}
	}

	/**
	 * Returns Address information
	 * 
	 * @param lat
	 *            double : latitude
	 * @param lon
	 *            double : longitude
	 * @param addressType
	 *            String : addressType
	 * @param addressListener
	 *            reverseGeocodingListenerCallback
	 */
	public void reverseGeocoding(final double lat, final double lon,
			final String addressType,
			final reverseGeocodingListenerCallback addressListener) {
		// Both guards answer on the caller's thread; in every other case the listener is called on
		// the worker thread.
		if (!MapUtils.isVerifyApiKey) {
			addressListener.onReverseGeocoding(null);
			return;			
		}
		if (!checkBoundary(lat, lon)) {
			addressListener.onReverseGeocoding(null);
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					StringBuilder targetUrl = new StringBuilder();

					String gpsValueLat;
					String gpsValueLon;

					gpsValueLat = URLEncoder.encode(Double.toString(lat),
							"UTF-8");
					gpsValueLon = URLEncoder.encode(Double.toString(lon),
							"UTF-8");
					String addressTypeStr = URLEncoder.encode(addressType,
							"UTF-8");

					// The same query as the blocking form: JSON output, with coordYn and keyInfo
					// fixed to Y.
					targetUrl
							.append(dataUrl)
							.append("geo/reversegeocoding?version=1&coordType=WGS84GEO&format=json");
					targetUrl.append("&lat=").append(gpsValueLat);
					targetUrl.append("&lon=").append(gpsValueLon);
					targetUrl.append("&addressType=").append(addressTypeStr)
							.append("&coordYn=Y").append("&keyInfo=Y");
					JSONObject json = getDownloadFromUrlJson(targetUrl
							.toString());
					targetUrl.delete(0, targetUrl.length());
					if (json != null) {
						// Parsing happens on the worker thread, and any parsing exception is
						// reported as null through the catch below.
						TMapAddressInfo tMapAddressInfo = parseTmapAddressInfo(json);
						addressListener.onReverseGeocoding(tMapAddressInfo);
					} else {
						addressListener.onReverseGeocoding(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					addressListener.onReverseGeocoding(null);
				}
			}
		}.start();
	}
	/**
	 * Recall interface
	 */
	private static interface BizCategoryListenerCallback {
		/**
		 * 
		 * @param arryList
		 *            BizCategory object list
		 */
		public void onGetBizCategory(ArrayList<BizCategory> arryList);
	}

	/**
	 * Reverse Geocording Recall interface
	 */
	public static interface ConvertGPSToAddressListenerCallback {
		/**
		 * 
		 * @param strAddress
		 *            address Information string
		 */
		public void onConvertToGPSToAddress(String strAddress);
	}

	/**
	 * Reverse Geocording Recall interface
	 */
	public static interface reverseGeocodingListenerCallback {
		/**
		 * Receives null when the key check fails, when the point is outside the checkBoundary box,
		 * or when the download or parsing fails; otherwise it gets the parsed address info.
		 */
		public void onReverseGeocoding(TMapAddressInfo addressInfo);
	}

	/**
	 * Recall interface
	 */
	public static interface AutoCompleteCallbackV2 {
		/**
		 * Called once per request, on the worker thread, with the suggestion list; null means an
		 * unverified key or a failed request.
		 */
		public void onAutoComplete(ArrayList<TMapAutoCompleteV2> tmapAutoCompleteCallbacks);
	}
	/**
	 * Recall interface
	 */
	public static interface AutoCompleteListenerCallback {
		/**
		 * 
		 * @param arryList
		 *            AutoComplete name array
		 */
		public void onAutoComplete(ArrayList<String> arryList);

	}
	
	/**
	 * Recall interface
	 */
	public static interface FindAddressPOIListenerCallback {
		/**
		 * 
		 * @param arryList
		 *            ArrayList of TMapPOIItem object
		 */
		public void onFindAddressPOI(ArrayList<TMapPOIItem> arryList);
	}

	/**
	 * Recall interface
	 */
	public static interface FindAllPOIListenerCallback {
		/**
		 * Return poi list
		 * 
		 * @param arryList 	ArrayList of TMapPOIItem object
		 */
		public void onFindAllPOI(ArrayList<TMapPOIItem> arryList);
	}

	/**
	 * Recall interface
	 */
	public static interface FindAroundKeywordPOIListenerCallback {
		/**
		 * 
		 * @param arryList
		 *            ArrayList of TMapPOIItem object
		 */
		public void onFindAroundKeywordPOI(ArrayList<TMapPOIItem> arryList);
	}
	
	/**
	 * Recall interface
	 */
	public static interface FindAroundNamePOIListenerCallback {
		/**
		 * 
		 * @param arryList
		 *            ArrayList of TMapPOIItem object
		 */
		public void onFindAroundNamePOI(ArrayList<TMapPOIItem> arryList);
	}
	
	

	/**
	 * Recall interface
	 */
	public static interface FindPathDataAllListenerCallback {
		/**
		 * 
		 * @param doc
		 *            xml Document object
		 */
		public void onFindPathDataAll(Document doc);
	}

	/**
	 * Recall interface
	 */
	public static interface FindPathDataListenerCallback {
		/**
		 * 
		 * @param polyLine
		 *            TMapPolyLine object
		 */
		public void onFindPathData(TMapPolyLine polyLine);
	}

	/**
	 * Recall interface
	 */
	public static interface FindTimeMachineCarPathListenerCallback {
		/**
		 * 
		 * @param doc
		 *            xml Document object
		 */
		public void onFindTimeMachineCarPath(Document doc);
	}

	/**
	 * Recall interface
	 */
	public static interface FindTitlePOIListenerCallback {
		/**
		 * 
		 * @param arryList
		 *            ArrayList of TMapPOIItem object
		 */
		public void onFindTitlePOI(ArrayList<TMapPOIItem> arryList);
	}
	
	/**
	 * Recall interface
	 */
	public static interface findTrafficDataCallBack {
		/**
		 * 
		 * @param polylineList Polyline list
		 */
		public void onTrafficDataCallBack(ArrayList<TMapPolyLine> polylineList);
	}

	/**
	 * Recall interface
	 */
	public static interface findReverseLabelCallBack {
		/**
		 * 
		 * @param labelInfo label information
		 */
		public void onReverseLabelCallBack(TMapLabelInfo labelInfo);
	}
	
	/**
	 * Recall interface
	 */
	protected static interface CheckKeyResultListenerCallback {
		/**
		 * Receives "OK", a server or fallback error message, or an exception's message from
		 * checkApiKey, and is not called when checkApiKey returns early.
		 */
		public void onCheckKeyResult(String result);
	}
	
	/**
	 * Recall interface
	 */
	public interface OnResponseCodeInfoCallback {
		/**
		 * method is the tag each request passes, such as findPathData; resCode is the HTTP status;
		 * url is the request URL, with any POST body appended after a slash.
		 */
		public void responseCodeInfo(String method, int resCode, String url);
	}
	
	/**
	 * Stores the listener in the static field, so it covers requests from every TMapData instance
	 * and from the static helpers.
	 */
	public void setResponseCodeInfoCallBack(OnResponseCodeInfoCallback listener){
		// Passing null stops the reports, because both download helpers check for null before
		// calling.
		responseCodeListener = listener;
	}
}

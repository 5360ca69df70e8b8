// Stand-in for the content servers the app fetches its feeds and files from, which can't be
// reached here. It builds each feed from the content store in stubs/store (pages, media, faq and
// services .xml, in English and Arabic) and serves the files under stubs/store/files. The app's
// URLs stay as written: runs and tests point Java's http.proxyHost and http.proxyPort at it, so it
// receives each request with its full URL, and answers by the URL's path and query.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ContentServer {
	private final File store;
	private final Map<String, Document> documents = new HashMap<String, Document>();
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private HttpServer server;

	public ContentServer(File store) throws Exception {
		this.store = store;
		for (String name : new String[] { "pages", "media", "faq", "services" })
			documents.put(name, DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(store, name + ".xml")));
	}

	/** Starts on a free port of this machine and points the http proxy properties at it. */
	public ContentServer start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			try {
				answer(exchange);
			} catch (Exception e) {
				e.printStackTrace();
				send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	/** Every URL asked for so far, in order. */
	public List<String> requests() {
		return requests;
	}

	/** The store document of that name (pages, media, faq, services), for changes while running. */
	public Document document(String name) {
		return documents.get(name);
	}

	private void answer(HttpExchange exchange) throws Exception {
		URI uri = exchange.getRequestURI();
		requests.add(uri.toString());
		Map<String, String> query = new HashMap<String, String>();
		if (uri.getRawQuery() != null)
			for (String pair : uri.getRawQuery().split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		String path = uri.getPath();
		String feed = path.replaceAll("/+$", "");
		feed = feed.substring(feed.lastIndexOf('/') + 1);
		if (path.contains("/androidapp/") || path.contains("/mobileapp/")) {
			String xml;
			synchronized (documents) {
				xml = new Feeds(documents, "ar".equals(query.get("ln"))).build(feed, query);
			}
			if (xml != null) {
				send(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
				return;
			}
		}
		// A download handler names its file in the query, beside the handler's path.
		File file = new File(store, "files" + path);
		if (query.containsKey("File"))
			file = new File(file.getParentFile(), query.get("File"));
		if (!file.getCanonicalPath().startsWith(new File(store, "files").getCanonicalPath() + File.separator) || !file.isFile()) {
			send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		byte[] body = Files.readAllBytes(file.toPath());
		String type = Files.probeContentType(file.toPath());
		if (query.containsKey("width") && query.containsKey("height") && type != null && type.startsWith("image/")) {
			body = scale(body, Integer.parseInt(query.get("width")), Integer.parseInt(query.get("height")));
			type = "image/png";
		}
		send(exchange, 200, type == null ? "application/octet-stream" : type, body);
	}

	/** Thumbnails are asked for at a size, as width and height in the query. */
	private static byte[] scale(byte[] image, int width, int height) throws IOException {
		BufferedImage source = ImageIO.read(new java.io.ByteArrayInputStream(image));
		BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		scaled.getGraphics().drawImage(source.getScaledInstance(width, height, Image.SCALE_SMOOTH), 0, 0, null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(scaled, "png", out);
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Builds one feed document from the store, in one language. */
	static class Feeds {
		private final Map<String, Document> documents;
		private final boolean arabic;
		private final StringBuilder xml = new StringBuilder();

		Feeds(Map<String, Document> documents, boolean arabic) {
			this.documents = documents;
			this.arabic = arabic;
		}

		/** Null for a feed name the store does not know. */
		String build(String feed, Map<String, String> query) {
			String id = query.containsKey("id") ? query.get("id") : "";
			xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss><channel>\n");
			switch (feed) {
			case "notification.xml":
				notification(id);
				break;
			case "latestupdates.xml":
				for (Element item : mediaItems(null))
					latestUpdate(item);
				break;
			case "mediacenter.xml":
				for (Element section : children(root("media"), "section"))
					open("item").value("id", section.getAttribute("id")).value("title", text(section, "title"))
							.value("enclosure", section.getAttribute("icon")).close("item");
				break;
			case "mediaroom.xml":
				for (Element item : mediaItems(id))
					open("item").value("id", item.getAttribute("id")).value("title", text(item, "title"))
							.value("pubDate", item.getAttribute("date")).close("item");
				break;
			case "mediainfoitem.xml":
				mediaItem(id);
				break;
			case "photogallery.xml":
				photoGallery(id);
				break;
			case "videogallery.xml":
				for (Element video : children(root("media"), "video"))
					open("item").value("title", text(video, "title")).value("enclosure", video.getAttribute("icon"))
							.value("video", video.getAttribute("file")).close("item");
				break;
			case "info.xml":
			case "dotinfo.xml":
			case "transitinfo.xml":
			case "siteinfo.xml":
				page(id);
				break;
			case "searchresults.xml":
				search(query.containsKey("q") ? query.get("q") : "");
				break;
			case "faqs.xml":
				faqs(id);
				break;
			case "mawaqif.xml":
				for (Element service : children(root("services"), "service"))
					open("item").value("title", text(service, "title")).value("enclosure", service.getAttribute("icon"))
							.value("link", text(service, "link")).close("item");
				break;
			case "fms.xml":
				Element form = children(root("services"), "feedback").get(0);
				open("fms-xml").value("src-en", form.getAttribute("en")).value("src-ar", form.getAttribute("ar")).close("fms-xml");
				break;
			default:
				return null;
			}
			return xml.append("</channel></rss>\n").toString();
		}

		/** How many latest updates are newer than the id the app saw last; all when it saw none. */
		private void notification(String seen) {
			int newer = 0;
			for (Element item : mediaItems(null))
				if (!seen.matches("\\d+") || Integer.parseInt(item.getAttribute("id")) > Integer.parseInt(seen))
					newer++;
			open("item").value("updates", String.valueOf(newer)).close("item");
		}

		private void latestUpdate(Element item) {
			Element section = byId(root("media"), "section", item.getAttribute("section"));
			open("item").value("id", item.getAttribute("id")).value("title", text(item, "title"))
					.value("pubDate", item.getAttribute("date")).value("newsType", text(section, "title"))
					.value("newsTypeID", item.getAttribute("section")).close("item");
		}

		private void mediaItem(String id) {
			Element item = byId(root("media"), "item", id);
			if (item == null)
				return;
			open("item").value("title", text(item, "title")).value("pubDate", item.getAttribute("date"))
					.value("description", text(item, "body")).close("item");
			downloads(item, "items");
		}

		private void photoGallery(String id) {
			Element item = byId(root("media"), "item", id);
			if (item == null)
				return;
			open("mainitem").value("title", text(item, "title")).value("pubDate", item.getAttribute("date"))
					.value("description", text(item, "body")).close("mainitem");
			for (Element photo : children(item, "photo"))
				open("item").value("thumbnail", photo.getAttribute("thumbnail")).value("mainphoto", photo.getAttribute("main")).close("item");
		}

		/** An info page: its title and body, the pages under it, and its downloads. */
		private void page(String id) {
			Element page = byId(root("pages"), "page", id);
			if (page == null)
				return;
			open("mainitem").value("id", id).value("title", text(page, "title")).value("description", text(page, "body")).close("mainitem");
			open("subitems");
			for (Element subpage : children(page, "subpage")) {
				Element child = byId(root("pages"), "page", subpage.getAttribute("id"));
				open("item").value("id", child.getAttribute("id")).value("title", text(child, "title"))
						.value("enclosure", child.getAttribute("icon")).close("item");
			}
			close("subitems");
			downloads(page, "item");
		}

		private void downloads(Element owner, String tag) {
			open("downloadcenter");
			for (Element download : children(owner, "download"))
				open(tag).value("icon", download.getAttribute("icon")).value("title", text(download, "title"))
						.value("filename", download.getAttribute("file")).close(tag);
			close("downloadcenter");
		}

		/** The info pages whose title or body holds q, in the language asked for. */
		private void search(String q) {
			String keyword = q.trim().toLowerCase();
			for (Element page : children(root("pages"), "page")) {
				String title = text(page, "title"), body = text(page, "body");
				if (!keyword.isEmpty() && (title.toLowerCase().contains(keyword) || body.toLowerCase().contains(keyword)))
					open("item").value("id", page.getAttribute("id")).value("title", title).value("description", body).close("item");
			}
		}

		/** The categories; the sub-categories of a category that has them; else its questions. */
		private void faqs(String id) {
			if (id.isEmpty()) {
				for (Element category : children(root("faq"), "category"))
					open("item").value("id", category.getAttribute("id")).value("title", text(category, "title")).close("item");
				return;
			}
			NodeList all = root("faq").getElementsByTagName("category");
			for (int i = 0; i < all.getLength(); i++) {
				Element category = (Element) all.item(i);
				if (!category.getAttribute("id").equals(id))
					continue;
				for (Element sub : children(category, "category"))
					open("item").value("id", sub.getAttribute("id")).value("title", text(sub, "title")).close("item");
				for (Element question : children(category, "question"))
					open("faqitems").value("question", text(question, "ask")).value("answer", text(question, "answer")).close("faqitems");
			}
		}

		/** Media items, newest first, of one section or of all when section is null. */
		private List<Element> mediaItems(String section) {
			List<Element> items = new ArrayList<Element>();
			for (Element item : children(root("media"), "item"))
				if (section == null || item.getAttribute("section").equals(section))
					items.add(item);
			items.sort((a, b) -> Integer.parseInt(b.getAttribute("id")) - Integer.parseInt(a.getAttribute("id")));
			return items;
		}

		private Element root(String name) {
			return documents.get(name).getDocumentElement();
		}

		private static List<Element> children(Element parent, String tag) {
			List<Element> list = new ArrayList<Element>();
			for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element && n.getNodeName().equals(tag))
					list.add((Element) n);
			return list;
		}

		private static Element byId(Element parent, String tag, String id) {
			for (Element e : children(parent, tag))
				if (e.getAttribute("id").equals(id))
					return e;
			return null;
		}

		/** The child text in this feed's language; the English one where no Arabic is stored. */
		private String text(Element parent, String tag) {
			String english = "";
			for (Element e : children(parent, tag)) {
				if (arabic && e.getAttribute("ln").equals("ar"))
					return e.getTextContent().trim();
				if (!e.hasAttribute("ln"))
					english = e.getTextContent().trim();
			}
			return english;
		}

		private Feeds open(String tag) {
			xml.append('<').append(tag).append('>');
			return this;
		}

		private Feeds close(String tag) {
			xml.append("</").append(tag).append(">\n");
			return this;
		}

		private Feeds value(String tag, String text) {
			if (tag.equals("description"))
				return open(tag).cdata(text).close(tag);
			open(tag);
			xml.append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
			return close(tag);
		}

		private Feeds cdata(String text) {
			xml.append("<![CDATA[").append(text.replace("]]>", "]]]]><![CDATA[>")).append("]]>");
			return this;
		}
	}
}

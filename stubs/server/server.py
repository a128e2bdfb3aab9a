# Stand-in for the app's content server (own code, Python 3 standard library only).
# It answers the XML the app parses (church lists, login count, Bible search and chapters,
# sermon title), the agreed type and the font file, each computed from the files in data/
# by the request's host, path and parameters. HTTP on 127.0.0.1:80 (origin-form and the
# absolute-form targets a proxied client sends), HTTPS on 127.0.0.1:443.
#   python3 server.py CERT.pem KEY.pem [HTTP_PORT HTTPS_PORT]   serve
#   python3 server.py check [HTTP_PORT HTTPS_PORT]               exit 0 and print the served
#                                                                certificate if both answer
import http.client
import json
import os
import re
import shutil
import ssl
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit
from xml.sax.saxutils import escape

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")
CHURCH_FIELDS = ("posts", "phones", "address", "pastors", "latitudes", "longitudes")


def load(name):
    with open(os.path.join(DATA, name), encoding="utf-8") as f:
        return json.load(f)


def element(tag, value):
    return "<%s>%s</%s>" % (tag, escape(str(value)), tag)


def document(root, items):
    return '<?xml version="1.0" encoding="UTF-8"?>\n<%s>%s</%s>\n' % (root, "".join(items), root)


def churches(q, m):
    # church1_Xml.asp, church2_Xml.asp: one <church> per record, posts first, longitudes last
    records = load("churches.json").get(m.group(1), [])
    return document("churchList", ["<church>%s</church>" % "".join(element(f, r.get(f, "")) for f in CHURCH_FIELDS)
                                   for r in records])


def login(q, m):
    member_id, passwd = q.get("memberId", ""), q.get("passwd", "")
    count = sum(1 for r in load("members.json") if r["id"] == member_id and r["password"] == passwd)
    return document("login", [element("loginCounts", count)])


def bible_version(q):
    bible = load("bible.json")
    return bible, bible["versions"].get(q.get("version_idx", "").strip())


def hits(chapters, version, keyword):
    # (chapter, verse, text) of every verse holding the keyword, case-insensitively
    key = keyword.casefold()
    return [(int(j), n + 1, text)
            for j, chapter in sorted(chapters.items(), key=lambda c: int(c[0]))
            for n, text in enumerate(chapter.get(version, [])) if key and key in text.casefold()]


def search_list(q, m):
    bible, version = bible_version(q)
    items = []
    for vol, volume in sorted(bible["volumes"].items(), key=lambda v: int(v[0])):
        found = hits(volume["chapters"], version, q.get("keyword", "")) if version else []
        if found:
            items.append("<search>%s%s</search>" % (element("volumeIdxs", vol), element("searchCounts", len(found))))
    return document("searchList", items)


def search_view(q, m):
    bible, version = bible_version(q)
    volume = bible["volumes"].get(q.get("volume_idx", "").strip())
    found = hits(volume["chapters"], version, q.get("keyword", "")) if volume and version else []
    return document("searchView", ["<verse>%s%s%s</verse>" % (element("jangIdxs", j), element("julIdxs", n),
                                                             element("jangContents", t)) for j, n, t in found])


def chapter(q, m):
    bible = load("bible.json")
    volume = bible["volumes"].get(q.get("volume_idx", "").strip(), {"chapters": {}})
    verses = volume["chapters"].get(q.get("jang_idx", "").strip(), {})
    items = [element("maxJang", len(volume["chapters"]))]
    for version in ("hangul", "niv"):
        items.append("<%sList>%s</%sList>" % (version, "".join(
            "<verse>%s%s</verse>" % (element("julIdxs", n + 1), element("julContents", t))
            for n, t in enumerate(verses.get(version, []))), version))
    return document("bible", items)


def sermon(q, m):
    num = q.get("selected_num", "").strip()
    return document("sermonList", ["<sermon>%s</sermon>" % element("title", s["title"])
                                   for s in load("sermons.json") if str(s["num"]) == num])


def agreed_type(q, m):
    return load("settings.json")["agreedType"]


ROUTES = [
    ("smart.service.example", r"/churchinfo/church(\d+)_Xml\.asp", churches),
    ("app.ministry.example", r"/comsmart/loginXML_exc\.asp", login),
    ("smart.ministry.example", r"/bible/xml/searchList_xml\.asp", search_list),
    ("smart.ministry.example", r"/bible/xml/searchView_xml\.asp", search_view),
    ("smart.fgtv.com", r"/bible/xml/list_xml\.asp", chapter),
    ("smart.church-tv.example", r"/sermon/list_xml\.asp", sermon),
    ("m.broadcast.example", r"/xml/android/agreedType\.asp", agreed_type),
]


class Handler(BaseHTTPRequestHandler):
    timeout = 30

    def do_GET(self):
        target = urlsplit(self.path)  # absolute-form (via proxy) or origin-form
        host = (target.hostname or self.headers.get("Host", "").rsplit(":", 1)[0]).lower()
        query = {k: v[-1] for k, v in parse_qs(target.query, keep_blank_values=True).items()}
        for route_host, pattern, answer in ROUTES:
            m = re.fullmatch(pattern, target.path)
            if host == route_host and m:
                body = answer(query, m)
                ctype = "text/xml; charset=utf-8" if body.startswith("<?xml") else "text/plain; charset=utf-8"
                return self.send(200, ctype, body.encode("utf-8"))
        path = load("settings.json")["files"].get(target.path)
        if host == "203.0.113.10" and path and os.path.isfile(path):
            with open(path, "rb") as f:
                self.send_response(200)
                self.send_header("Content-Type", "font/ttf")
                self.send_header("Content-Length", str(os.path.getsize(path)))
                self.end_headers()
                try:
                    shutil.copyfileobj(f, self.wfile)
                except OSError:
                    pass  # the client read only the headers
            return
        self.send(404, "text/plain; charset=utf-8", b"not found")

    def send(self, code, ctype, body):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


class TLSServer(ThreadingHTTPServer):
    context = None

    def finish_request(self, request, client_address):
        # handshake in the worker thread, so a slow client does not hold up accept()
        try:
            tls = self.context.wrap_socket(request, server_side=True)
        except (ssl.SSLError, OSError):
            return
        try:
            super().finish_request(tls, client_address)
        finally:
            tls.close()


def check(http_port, https_port):
    conn = http.client.HTTPConnection("127.0.0.1", http_port, timeout=2)
    conn.request("GET", "/xml/android/agreedType.asp", headers={"Host": "m.broadcast.example"})
    if conn.getresponse().status != 200:
        return 1
    print(ssl.get_server_certificate(("127.0.0.1", https_port)), end="")
    return 0


def main(args):
    if args[:1] == ["check"]:
        ports = [int(p) for p in args[1:3]] or [80, 443]
        try:
            return check(*ports)
        except OSError:
            return 1
    cert, key = args[0], args[1]
    http_port, https_port = [int(p) for p in args[2:4]] or [80, 443]
    plain = ThreadingHTTPServer(("127.0.0.1", http_port), Handler)
    secure = TLSServer(("127.0.0.1", https_port), Handler)
    secure.context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    secure.context.load_cert_chain(cert, key)
    threading.Thread(target=plain.serve_forever, daemon=True).start()
    secure.serve_forever()


if __name__ == "__main__":
    sys.exit(main(sys.argv[1:]))

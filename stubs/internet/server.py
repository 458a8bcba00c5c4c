#!/usr/bin/env python3
"""Stand-in for the internet services the app calls, which this machine can't reach (see README.md).

An HTTP proxy on 127.0.0.1: plain http comes as "GET http://host/path", https as "CONNECT host:443",
which it answers by starting TLS itself with the certificate it is given. It serves
- api.ipify.org: {"ip": the address the request came from}
- ip-api.com/json/IP: the row of ip-locations.csv whose range holds IP, or a failure answer
- speedtest.tele2.net/<N><KB|MB|GB>.zip: N units of bytes
Usage: server.py PORT_FILE CERT KEY (it listens on a free port and writes the port to PORT_FILE).
"""
import csv, ipaddress, json, os, re, socketserver, ssl, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'ip-locations.csv')) as table:
    LOCATIONS = [(ipaddress.ip_network(row.pop('network')), row) for row in csv.DictReader(table)]
UNITS = {'KB': 1024, 'MB': 1024 ** 2, 'GB': 1024 ** 3}


def locate(ip):
    try:
        address = ipaddress.ip_address(ip)
    except ValueError:
        return {'status': 'fail', 'message': 'invalid query', 'query': ip}
    for network, row in LOCATIONS:
        if address in network:
            return dict(row, status='success', query=ip, lat=float(row['lat']), lon=float(row['lon']))
    return {'status': 'fail', 'message': 'no location for this address', 'query': ip}


class Handler(BaseHTTPRequestHandler):
    tunnel_host = None

    def log_message(self, format, *args):
        pass

    def do_CONNECT(self):
        self.send_response(200, 'Connection established')
        self.end_headers()
        self.tunnel_host = self.path.rsplit(':', 1)[0]
        self.connection = self.server.tls.wrap_socket(self.connection, server_side=True)
        self.rfile = self.connection.makefile('rb')
        self.wfile = socketserver._SocketWriter(self.connection)
        self.close_connection = False

    def do_GET(self):
        url = urlsplit(self.path)
        host, path = self.tunnel_host or url.hostname, url.path
        size = re.fullmatch(r'/(\d+)(KB|MB|GB)\.zip', path)
        if host == 'api.ipify.org':
            self.answer(200, 'application/json', json.dumps({'ip': self.client_address[0]}).encode())
        elif host == 'ip-api.com' and path.startswith('/json/'):
            self.answer(200, 'application/json', json.dumps(locate(path[len('/json/'):])).encode())
        elif host == 'speedtest.tele2.net' and size:
            self.stream(int(size.group(1)) * UNITS[size.group(2)])
        else:
            self.answer(404, 'text/plain', b'not found\n')

    def answer(self, status, content_type, body):
        self.send_response(status)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def stream(self, length):
        self.send_response(200)
        self.send_header('Content-Type', 'application/octet-stream')
        self.send_header('Content-Length', str(length))
        self.end_headers()
        chunk = bytes(64 * 1024)
        while length > 0:
            self.wfile.write(chunk[:min(length, len(chunk))])
            length -= len(chunk)


if __name__ == '__main__':
    port_file, cert, key = sys.argv[1:4]
    server = ThreadingHTTPServer(('127.0.0.1', 0), Handler)
    server.tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    server.tls.load_cert_chain(cert, key)
    with open(port_file, 'w') as out:
        out.write(str(server.server_address[1]))
    server.serve_forever()

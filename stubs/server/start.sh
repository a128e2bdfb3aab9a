#!/bin/bash
# Starts the content-server stand-in (server.py) in the background, if it is not already
# answering on 127.0.0.1:80/443, and writes the files the test JVM is given (repo root .server/):
#   hosts           127.0.0.1 for localhost and every name in data/hosts.txt (-Djdk.net.hosts.file)
#   truststore.p12  PKCS12, password changeit, holding the served certificate (-Djavax.net.ssl.trustStore)
# Needs python3, openssl and keytool (keytool comes with the JDK). Returns once the server answers.
set -eu
HERE="$(cd "$(dirname "$0")" && pwd)"
OUT="$(cd "$HERE/../.." && pwd)/.server"
mkdir -p "$OUT"
NAMES=$(grep -v -e '^#' -e '^[[:space:]]*$' "$HERE/data/hosts.txt")

{ echo "127.0.0.1 localhost"; for n in $NAMES; do echo "127.0.0.1 $n"; done; } > "$OUT/hosts"

if ! python3 "$HERE/server.py" check > "$OUT/served.pem" 2>/dev/null; then
    SAN=$(for n in $NAMES; do printf 'DNS:%s,' "$n"; done)DNS:localhost,IP:127.0.0.1
    openssl req -x509 -newkey rsa:2048 -nodes -days 825 -subj "/CN=content server stand-in" \
        -addext "subjectAltName=$SAN" -addext "extendedKeyUsage=serverAuth" \
        -keyout "$OUT/key.pem" -out "$OUT/cert.pem" 2>/dev/null
    setsid nohup python3 "$HERE/server.py" "$OUT/cert.pem" "$OUT/key.pem" >> "$OUT/server.log" 2>&1 < /dev/null &
    echo $! > "$OUT/server.pid"
    for _ in $(seq 50); do
        python3 "$HERE/server.py" check > "$OUT/served.pem" 2>/dev/null && break
        sleep 0.2
    done
    if ! [ -s "$OUT/served.pem" ]; then
        echo "content server stand-in did not start; see $OUT/server.log" >&2
        tail -n 20 "$OUT/server.log" >&2
        exit 1
    fi
fi

# trust whatever certificate the running server presents (it may have been started from another tree)
rm -f "$OUT/truststore.p12"
if command -v keytool > /dev/null; then
    keytool -importcert -noprompt -alias content-server -file "$OUT/served.pem" \
        -keystore "$OUT/truststore.p12" -storetype PKCS12 -storepass changeit > /dev/null 2>&1
else
    openssl pkcs12 -export -nokeys -jdktrust anyExtendedKeyUsage -in "$OUT/served.pem" \
        -out "$OUT/truststore.p12" -passout pass:changeit
fi
echo "content server stand-in answering on 127.0.0.1:80 and :443 (files in $OUT)"

#!/usr/bin/env bash
# bash app.sh test: installs what the build needs, starts the tips server stand-in, runs the tests.
# bash app.sh start: the same, then starts the app under Robolectric and prints what its screen shows.
set -eu
cd "$(dirname "$0")"
need=""
for p in aapt android-framework-res unzip; do
  dpkg -s "$p" >/dev/null 2>&1 || need="$need $p"
done
if [ -n "$need" ]; then
  apt-get update -qq && apt-get install -y -qq $need
fi
python3 -m http.server 80 --bind 127.0.0.1 --directory stubs/www >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
for i in $(seq 50); do
  (echo >/dev/tcp/127.0.0.1/80) 2>/dev/null && break
  sleep 0.1
done
if [ "${1:-test}" = start ]; then
  mvn -B -q test-compile exec:exec
else
  mvn -B test
fi

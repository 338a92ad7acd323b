#!/bin/bash
# Starts the backend stand-ins: mosquitto (stubs/mosquitto.conf, 127.0.0.1:18830) and the meeting
# server (stubs.backend.MeetingServer, 127.0.0.1:${1:-18080}) from the Maven build; Ctrl-C stops both.
set -e
cd "$(dirname "$0")/.."
[ -d target/classes/stubs/backend ] || { echo "build first (mvn compile): no target/classes/stubs/backend" >&2; exit 1; }
mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/backend-cp.txt
mosquitto -c stubs/mosquitto.conf &
trap "kill $! 2>/dev/null" EXIT
for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/18830) 2>/dev/null && break; sleep 0.1; done
java -cp "target/classes:$(cat target/backend-cp.txt)" stubs.backend.MeetingServer "${1:-18080}"

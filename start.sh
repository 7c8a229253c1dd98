#!/bin/bash
# Starts the program: builds it, starts the stand-in server (stubs/) on localhost, then the client pointed at it.
# The port is 8642 unless PORT is set. Stopping the client stops the server.
set -e
cd "$(dirname "$0")"
PORT="${PORT:-8642}"
mvn -B -q compile dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile=target/classpath.txt
CP="target/classes:$(cat target/classpath.txt)"
java -cp "$CP" za.co.sb.stubs.server.StandInServer "$PORT" &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT INT TERM
until (exec 3<>"/dev/tcp/localhost/$PORT") 2>/dev/null; do kill -0 $SERVER; sleep 0.2; done
# COMPAT locale data: the screens format and parse amounts as "8,000.00" (en_ZA before CLDR).
java -Djava.locale.providers=COMPAT,CLDR -cp "$CP" -DSERVER_URL="http://localhost:$PORT/" za.co.sb.payments.client.PaymentsClientMain

#!/usr/bin/env bash
# The README's start command: builds, starts the school-server stand-in (stubs/schoolserver) in the
# background, then launches the app's launcher activity under Robolectric (start.StartApp), which
# writes a screenshot of the main screen and prints its path.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile
java -cp "target/classes:$(tr : "\n" < target/cp-compile.txt | grep "/org/json/json/")" schoolserver.SchoolServer &
server=$!
trap 'kill $server 2>/dev/null' EXIT
sleep 1
mvn -B -q surefire:test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false

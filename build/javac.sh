#!/bin/bash
# Compiles the Java sources (after kotlinc) and puts the unpacked AAR classes beside them for the tests.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rc=0
javac -nowarn -encoding UTF-8 -source 17 -target 17 -d $T/classes \
  -cp "$T/classes:$(cat $T/compile.classpath):$T/aar-classes" @$T/java-sources.list > $T/javac.log 2>&1 || rc=$?
grep -v '^Note:' $T/javac.log || true
[ $rc -eq 0 ]
cp -r $T/aar-classes/. $T/classes/
